/*
 * Base for screens with ads, adding three behaviours. First, an opt-in double-back exit: the first
 * press only shows a toast, and a second press within two seconds leaves. Second, a full-screen ad
 * when AdMob.isAdmob allows one. Third, a toast helper that posts to the UI thread, so it can be
 * called from any thread.
 */
package com.sysalio.ahoracaigo.versus;

import android.widget.Toast;

import com.sysalio.ahoracaigo.R;
import com.sysalio.lib.activity.BasicActionBarActivity;
import com.sysalio.lib.admob.AdMob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A screen with ads: a full-screen ad on demand, and back pressed twice to leave.
 */
public abstract class BasicActionBarActivityADS extends BasicActionBarActivity {

	private static final String INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	private static final long TEMPS_DOBLE_BACK = 2000;

	private boolean isDoubleBack = false;
	private long lastBack = 0;

	public void doubleBackPressToClose() {
		isDoubleBack = true;
	}

	@Override
	public void onBackPressed() {
		long ara = System.currentTimeMillis();
		// Until doubleBackPressToClose is called, every press leaves at once. After it, take a
		// first press at t=0: lastBack starts at 0, so the gap is large and the press only toasts
		// and stores the time. A press at 1500 ms is under 2000 and leaves; a press at 2500 ms
		// toasts again.
		if (!isDoubleBack || ara - lastBack < TEMPS_DOBLE_BACK) {
			super.onBackPressed();
		} else {
			lastBack = ara;
			showToast(getString(R.string.press_back_again));
		}
	}

	public void hideToolBarAndTitle() {
		if (getActionBar() != null) {
			getActionBar().hide();
		}
	}

	public void showFullAd() {
		if (AdMob.isAdmob(this)) {
			InterstitialAd interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(INTERSTITIAL_ID);
			interstitial.loadAd(new AdRequest.Builder().build());
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
	}

	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BasicActionBarActivityADS.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
