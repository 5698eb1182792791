/*
 * Shows the stored coin balance and a button whose label offers COINS_VIDEO coins for a video,
 * with [coin] drawn as the coin icon. A click on that button asks the AdColonyCoins helper, built
 * in onCreate with the reward amount, to show its ad. upCoins stores coins through CoinsHelper and
 * then redraws the balance. The helper is paused and resumed along with the activity.
 */
package com.sysalio.ahoracaigo.earnCoins;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.lib.activity.BasicActionBarActivity;

/**
 * The coins screen: the balance, and a rewarded video when one is available.
 */
public class EarnCoinsActivity extends BasicActionBarActivity {

	public static final int COINS_VIDEO = 5;

	private Button nCoins;
	private AdColonyCoins adColonyCoins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_coins);
		actionBar(R.string.app_name);
		initVariables();
		adColonyCoins = new AdColonyCoins(this, COINS_VIDEO);
	}

	@Override
	public void initVariables() {
		nCoins = (Button) findViewById(R.id.nCoins);
		// [num] is filled in first, then each [coin] becomes an img tag that Html.fromHtml
		// resolves through ImageGetter. For example, with COINS_VIDEO 5, "[num] [coin]" becomes "5
		// <img src="coin_small"/>".
		String txt = ImageGetter.replace(getString(R.string.see_video).replace("[num]", String.valueOf(COINS_VIDEO)));
		((Button) findViewById(R.id.buttonSeeVideo)).setText(Html.fromHtml(txt, new ImageGetter(this), null));
		refleshCoins();
	}

	@Override
	public void clickListener() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonSeeVideo) {
			adColonyCoins.showAdColony();
		}
	}

	public void upCoins(int coins) {
		CoinsHelper.upCoins(this, coins);
		// The balance is read back from CoinsHelper rather than added on screen, so the label
		// always matches what was stored.
		refleshCoins();
	}

	private void refleshCoins() {
		nCoins.setText(String.valueOf(CoinsHelper.getCoins(this)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		adColonyCoins.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adColonyCoins.onResume(this);
	}
}
