/*
 * Puts a fresh banner into the current screen's layoutAds container. One ad unit is used for game
 * screens and one for settings. Screens without that container, or with ads turned off, are left
 * unchanged.
 */
package com.sysalio.comun.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.sysalio.ahoracaigo.R;
import com.sysalio.lib.admob.AdMob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into the screen's ad container while ads are on.
 */
public class AdMobParams {

	private static final String BANNER_GAME = "YOUR_ADMOB_BANNER_GAME_ID";
	private static final String BANNER_CONFIG = "YOUR_ADMOB_BANNER_CONFIG_ID";

	public static void showSmallGame(Activity activity) {
		showBanner(activity, BANNER_GAME);
	}

	public static void showSmallConfig(Activity activity) {
		showBanner(activity, BANNER_CONFIG);
	}

	private static void showBanner(Activity activity, String adUnitId) {
		LinearLayout layoutAds = (LinearLayout) activity.findViewById(R.id.layoutAds);
		// The null check lets any screen call this, even one whose layout has no ad area.
		if (layoutAds != null && AdMob.isAdmob(activity)) {
			AdView adView = new AdView(activity);
			adView.setAdUnitId(adUnitId);
			adView.setAdSize(AdSize.BANNER);
			// The old banner is removed first, so calling this again replaces it instead of
			// stacking banners.
			layoutAds.removeAllViews();
			layoutAds.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
}
