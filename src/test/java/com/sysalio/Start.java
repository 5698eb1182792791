/*
 * Single test that starts the app the way a launcher would. It reads the launch intent from the
 * manifest and runs that activity through its full lifecycle under Robolectric, with the question
 * file server running. It then drains the main looper and prints the title and every visible text
 * on screen.
 */
package com.sysalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.files.QuestionFileServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the manifest's launcher activity under Robolectric, with the question
 * file server stand-in running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		QuestionFileServer server = QuestionFileServer.start();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The handler is cleared after the application, and so ACRA, has started, but before
			// the activity runs.
			Thread.setDefaultUncaughtExceptionHandler(null);
			// The class is resolved from the intent's name, so the test follows whatever activity
			// the manifest declares as launcher.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// Idling runs the main-thread work that setup posted before the screen is read.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
			print(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first walk that skips hidden views and their children. A TextView with text prints
	 * that text, and a group recurses into its children. Any other view with an id prints its
	 * resource name in brackets, so an empty TextView with an id shows as [name].
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		} else if (v.getId() != View.NO_ID) {
			System.out.println("[" + v.getResources().getResourceEntryName(v.getId()) + "]");
		}
	}
}
