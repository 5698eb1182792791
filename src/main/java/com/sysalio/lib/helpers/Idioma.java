package com.sysalio.lib.helpers;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language ids: en 1, es 2, ca 3, fr 4, it 5, de 6, pt 7, nl 8.
 */
public class Idioma {

	private static final String[] CODIS = { "en", "es", "ca", "fr", "it", "de", "pt", "nl" };

	/**
	 * The default locale's language as an id; a language the app does not know gives 1.
	 */
	public static int getIntegerLanguage() {
		String lang = Locale.getDefault().getLanguage();
		for (int i = 0; i < CODIS.length; i++) {
			if (lang.startsWith(CODIS[i])) {
				return i + 1;
			}
		}
		return 1;
	}

	public static String getStringLanguage(int id) {
		return id >= 1 && id <= CODIS.length ? CODIS[id - 1] : CODIS[0];
	}

	public static void saveLanguageApp(Activity activity, int id) {
		Locale locale = new Locale(getStringLanguage(id));
		Locale.setDefault(locale);
		updateLocale(activity.getApplicationContext().getResources(), locale);
		updateLocale(activity.getResources(), locale);
	}

	private static void updateLocale(Resources res, Locale locale) {
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
