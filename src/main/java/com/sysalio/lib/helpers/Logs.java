/*
 * Thin wrappers over android.util.Log that tag every message "sysalio", so one logcat filter shows
 * them all.
 */
package com.sysalio.lib.helpers;

import android.util.Log;

public class Logs {

	private static final String TAG = "sysalio";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void verbose(String msg) {
		Log.v(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void error(Throwable e) {
		// getMessage can be null; String.valueOf turns that into the text "null", so a message
		// string is always passed.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
