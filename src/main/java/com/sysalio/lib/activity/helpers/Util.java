/*
 * Static helpers for activities and views: a press-scale effect for buttons, keeping the screen
 * awake, checks of the running API level, a short toast, and package lookups.
 */
package com.sysalio.lib.activity.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class Util {

	public static void buttonClickEffect(View v) {
		buttonClickEffect(v, 0.9f);
	}

	/**
	 * The view is drawn at the given scale while pressed. The listener returns false, so the click
	 * still fires.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public static void buttonClickEffect(View v, final float escala) {
		// Setting this listener replaces any touch listener the view already had.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// With the default 0.9 the button is drawn at 90% while held; up or cancel
					// restores it to 1.
					view.setScaleX(escala);
					view.setScaleY(escala);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					view.setScaleX(1f);
					view.setScaleY(1f);
					break;
				}
				return false;
			}
		});
	}

	public static void screenOn(Activity activity) {
		// The flag belongs to this activity's window, so it keeps the screen on only while that
		// window shows; screenOff clears it.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void screenOff(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * These checks are true on the named release and every later one.
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static void showToast(Activity activity, int text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public static String getPakageId(Activity activity) {
		return activity.getPackageName();
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
	 * case that returns false.
	 */
	public static boolean isAppInstalled(Activity activity, String paquet) {
		try {
			activity.getPackageManager().getPackageInfo(paquet, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
