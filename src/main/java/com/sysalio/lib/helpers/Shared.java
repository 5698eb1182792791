/*
 * Typed reads and writes over one private preferences file, fetched by name on each call. Writes
 * use commit, which is synchronous, so a value is on disk before saveData returns and the next
 * getData sees it.
 */
package com.sysalio.lib.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value of the app lives in one SharedPreferences file.
 */
public class Shared {

	private static final String FILE = "sysalio_shared";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * The default comes back only when the key is absent. Reading a key saved under another type
	 * throws ClassCastException, so a long key read with a plain 0 picks this int overload and
	 * fails; it needs 0L.
	 */
	public static int getData(Context context, String key, int defecte) {
		return get(context).getInt(key, defecte);
	}

	public static String getData(Context context, String key, String defecte) {
		return get(context).getString(key, defecte);
	}

	public static boolean getData(Context context, String key, boolean defecte) {
		return get(context).getBoolean(key, defecte);
	}

	public static float getData(Context context, String key, float defecte) {
		return get(context).getFloat(key, defecte);
	}

	public static long getData(Context context, String key, long defecte) {
		return get(context).getLong(key, defecte);
	}

	/**
	 * commit blocks the calling thread until the write finishes, unlike apply.
	 */
	public static void saveData(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void saveData(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void saveData(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void saveData(Context context, String key, float value) {
		get(context).edit().putFloat(key, value).commit();
	}

	public static void saveData(Context context, String key, long value) {
		get(context).edit().putLong(key, value).commit();
	}
}
