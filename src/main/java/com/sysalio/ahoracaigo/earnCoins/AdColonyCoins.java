/*
 * Shows a rewarded AdColony video and credits a fixed number of coins when the user watches it to
 * the end. The constructor configures the SDK and registers this object for availability changes.
 * When the SDK reports an ad is available, a runnable posted to a Handler creates the video ad and
 * shows the watch-video layout. showAdColony plays the ad once one is filled, and otherwise hides
 * the layout and runs the setup again. onPause and onResume pass the host activity's lifecycle on
 * to the SDK.
 */
package com.sysalio.ahoracaigo.earnCoins;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysalio.ahoracaigo.R;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Logs;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AdColonyCoins implements AdColonyAdListener,
		AdColonyAdAvailabilityListener {

	/**
	 * Number of coins credited for one fully watched video.
	 */
	private int coins = 0;
	private RelativeLayout layoutCoins;
	private EarnCoinsActivity activity;
	private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	private static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	private AdColonyVideoAd ad;
	private Handler button_text_handler;
	private Runnable button_text_runnable;

	public AdColonyCoins(EarnCoinsActivity pActivity, int pCoins){
		
		coins = pCoins;
		
		activity = pActivity;
		layoutCoins = (RelativeLayout) activity.findViewById(R.id.layoutSeeVideo);

		// A new instance has no ad object yet, so isFill is false here and the SDK setup runs.
		if (!isFill()) {
			iniAdColony();
		} else {
			seeLayout();
		}
		
	}
	
	
	public void onPause() {
		AdColony.pause();
	}

	public void onResume(Activity pActivity) {
		AdColony.resume(pActivity);
	}
	
	private void initAdColony() {
		AdColony.configure(activity, "version:" + Util.getPakageId(activity)
				+ ",store:google", APP_ID, ZONE_ID);
		AdColony.addAdAvailabilityListener(this);

		// Phones are locked to portrait
		if (!AdColony.isTablet())
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
	}
	
	

	private void iniAdColony() {
		if (activity != null) {
			initAdColony();
			// The Handler binds to the thread running this setup, so the ad is created and the
			// layout changed there, not on the thread of the SDK callback.
			button_text_handler = new Handler();
			button_text_runnable = new Runnable() {
				public void run() {

					ad = new AdColonyVideoAd(ZONE_ID).withListener(AdColonyCoins.this);
					seeLayout();
				}
			};
		}
	}

	public void showAdColony() {
		if (isFill()) {
			if (activity != null) {
				// The ad object exists only after the availability callback has run the runnable,
				// and isFill checks that first.
				ad.show();
			}
		} else {
			hideButtons();
			iniAdColony();
		}
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available,
			String pZone_id) {
		// Only a change to available does anything; losing availability leaves the layout as it
		// is.
		if (available)
			button_text_handler.post(button_text_runnable);

	}
	
	
	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Logs.debug("onAdColonyAdStarted");
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		// Reward the user only when the video was watched to the end
		if (ad.shown() && !ad.notShown() && !ad.skipped() && !ad.canceled()) {
			// The layout is hidden before the coins are credited, so the same ad cannot be started
			// again from it.
			hideButtons();
			activity.upCoins(coins);
		}
	
		Logs.debug("onAdColonyAdAttemptFinished");

	}

	public boolean isFill() {
		// False until the availability runnable has created the ad, and false as well when the SDK
		// reports no fill for it.
		return ad != null && !ad.noFill();
	}
	
	private void seeLayout() {
		if (isFill()) {
			if (layoutCoins != null)
				layoutCoins.setVisibility(View.VISIBLE);
		}
	}

	private void hideButtons() {
		layoutCoins.setVisibility(View.GONE);
	}


}
