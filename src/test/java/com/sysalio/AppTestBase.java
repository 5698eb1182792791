package com.sysalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.sysalio.ahoracaigo.basededades.DownloadDataBase;
import com.sysalio.ahoracaigo.basededades.ParamsBDD;
import com.sysalio.comun.menu.MenuActivity;

import example.files.QuestionFileServer;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Every test starts with no question database on disk, English, and AsyncTasks run in line.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetHost() {
		// ACRA makes itself the default handler; under surefire an uncaught exception would loop.
		Thread.setDefaultUncaughtExceptionHandler(null);
		Locale.setDefault(Locale.US);
		MenuActivity.isNeedToInstallDataBase = false;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		deleteAll(databases());
	}

	@After
	public void resetAsyncTask() {
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	protected static File databases() {
		return new File(Environment.getDataDirectory(), "data/com.sysalio.ahoracaigo/databases");
	}

	private static void deleteAll(File f) {
		File[] fills = f.listFiles();
		if (fills != null) {
			for (File fill : fills) {
				deleteAll(fill);
			}
		}
		f.delete();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Downloads a language's question database from the file server stand-in, as the app does, and
	 * makes it the current one.
	 */
	protected static void installDatabase(Activity activity, int idioma) throws Exception {
		QuestionFileServer server = QuestionFileServer.start();
		try {
			new DownloadDataBase(activity, ParamsBDD.getBDName(idioma), null).execute();
			idle();
		} finally {
			server.stop();
		}
		ParamsBDD.saveLanguage(activity, idioma);
	}
}
