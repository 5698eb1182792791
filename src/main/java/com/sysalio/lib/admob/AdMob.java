package com.sysalio.lib.admob;

import android.app.Activity;

import com.sysalio.lib.helpers.Shared;

/**
 * Ads are shown unless the stored flag says otherwise. Nothing in the app buys them off.
 */
public class AdMob {

	private static final String IS_ADMOB = "IS_ADMOB";

	public static boolean isAdmob(Activity activity) {
		return Shared.getData(activity, IS_ADMOB, true);
	}
}
