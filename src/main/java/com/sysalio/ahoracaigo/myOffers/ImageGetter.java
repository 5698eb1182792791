/*
 * Renders the coin icon inside text in two steps: replace turns each [coin] marker into an img
 * tag, and an instance passed to Html.fromHtml supplies the drawable for that tag.
 */
package com.sysalio.ahoracaigo.myOffers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.sysalio.ahoracaigo.R;

/**
 * Shows the coin icon wherever a text says [coin].
 */
public class ImageGetter implements Html.ImageGetter {

	private static final String COIN = "[coin]";
	private Activity activity;

	public ImageGetter(Activity activity) {
		this.activity = activity;
	}

	public static String replace(String text) {
		return text.replace(COIN, "<img src=\"coin_small\"/>");
	}

	@Override
	public Drawable getDrawable(String source) {
		// Every img source gets the coin drawable, whatever name it carries.
		Drawable drawable = activity.getResources().getDrawable(R.drawable.coin_small);
		// Html places a drawable at the size of its bounds, so it is sized to its own intrinsic
		// width and height.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
