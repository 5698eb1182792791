/*
 * Central lookup for the per-language question database. It maps a language number 1–8 to the
 * database name, builds the file path in the app's databases directory, opens the file through
 * DBOpenHelper, and starts downloads. The chosen number is stored in shared preferences under
 * TAG_DB_LANGUAGE and read back by getActualIntDBLenguage, which the no-argument overloads, the
 * flag drawable and the display name all use. needInstallDB combines the file check with
 * SelectsBDD.isDBComplet, so calling it can delete a database that lacks the question table.
 */
package com.sysalio.ahoracaigo.basededades;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.sysalio.ahoracaigo.R;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;

import java.io.File;
import java.util.Locale;

public class ParamsBDD {

    /**
     * NAME prefixes every database name, ZIP is the downloaded archive's suffix and SQLite the
     * suffix of the unpacked file, so language 2 gives SOLA_ES.zip and SOLA_ES.rar.
     */
    public static final String NAME = "SOLA_";
    public static final String ZIP = ".zip";
    public static final String SQLite = ".rar";

    public static int newLanguage = 1;

    /**
     * Preference key holding the selected database language number.
     */
    public static final String TAG_DB_LANGUAGE = "LANGUAGE_BD";

    /**
     * Numbers outside 1–8 leave BDD empty; it is still logged and returned, so a caller's file
     * name would be just the suffix.
     */
    public static String getBDName(int idiomaDB) {
        String BDD = "";

        switch (idiomaDB) {
            case 1:
                BDD = NAME + "EN";
                break;
            case 2:
                BDD = NAME + "ES";
                break;
            case 3:
                BDD = NAME + "CA";
                break;
            case 4:
                BDD = NAME + "FR";
                break;
            case 5:
                BDD = NAME + "IT";
                break;
            case 6:
                BDD = NAME + "DE";
                break;
            case 7:
                BDD = NAME + "PT";
                break;
            case 8:
                BDD = NAME + "NL";
                break;
        }
        Logs.info("DATABASE SELECTEC = " + BDD);
        return BDD;
    }

    /**
     * Only starts the task; the result surfaces through its dialog, a toast or
     * dialogSelectLanguage.finishDialog.
     */
    public static void downloadDB(Activity activity, String dataBaseName, DialogSelectLanguage dialogSelectLanguage) {
        new DownloadDataBase(activity, dataBaseName, dialogSelectLanguage).execute();
    }

    /**
     * Checks only that the file exists under getPath, not what it holds; needInstallDB adds the
     * table check.
     */
    public static boolean isDBExistInDevice(Activity activity, int idiomaDB) {
        File file = new File(getPath(activity), getBDName(idiomaDB) + SQLite);
        Logs.debug(file.getAbsolutePath() + " " + file.exists());
        return file.exists();
    }

    public static boolean needInstallDB(Activity activity) {
        return needInstallDB(activity, getActualIntDBLenguage(activity));
    }

    public static boolean needInstallDB(Activity activity, int idiomaDB) {
        // Short-circuits: isDBComplet, which opens the database and deletes it if the table is
        // missing, runs only when the file is present.
        return !isDBExistInDevice(activity, idiomaDB) || !SelectsBDD.isDBComplet(activity, idiomaDB);
    }

    public static String getPath(Activity activity) {
        // Builds the databases directory from the data directory and package name, with a trailing
        // slash; downloads, existence checks and helpers all use this same path.
        return Environment.getDataDirectory() + "/data/" + activity.getApplicationContext().getPackageName() + "/databases/";
    }

    public static DBOpenHelper getCorrectDB(Activity activity) {
        // Each call returns a new helper for the current language's file, which the caller must
        // close.
        return new DBOpenHelper(activity, getBDName(getActualIntDBLenguage(activity)) + SQLite);
    }

    public static DBOpenHelper getCorrectDB(Activity activity, int idioma) {
        return new DBOpenHelper(activity, getBDName(idioma) + SQLite);
    }

    public static Drawable getDrawableDBLanguage(Activity activity) {
        Drawable drawable;
        // Language 1 uses the us drawable only when the default locale equals Locale.US, otherwise
        // gb. Catalan (3), Dutch (8) and unknown numbers also fall back to us.
        switch (getActualIntDBLenguage(activity)) {
            case 1:
                if (Locale.US.equals(Locale.getDefault())) {
                    drawable = activity.getResources().getDrawable(R.drawable.us);
                } else {
                    drawable = activity.getResources().getDrawable(R.drawable.gb);
                }
                break;
            case 2:
                drawable = activity.getResources().getDrawable(R.drawable.es);
                break;
            case 4:
                drawable = activity.getResources().getDrawable(R.drawable.fr);
                break;
            case 5:
                drawable = activity.getResources().getDrawable(R.drawable.it);
                break;
            case 6:
                drawable = activity.getResources().getDrawable(R.drawable.de);
                break;
            case 7:
                drawable = activity.getResources().getDrawable(R.drawable.pt);
                break;
            case 3:
            case 8:
            default:
                drawable = activity.getResources().getDrawable(R.drawable.us);
                break;
        }
        return drawable;
    }

    public static String getStringLanguage(Activity activity) {

        String len = "";
        // Converts the stored number to a language code through Idioma and matches its prefix.
        // Indices 1–6 serve es, ca, fr, it, de and pt in that order, Dutch comes from its own
        // string resource, and any other code falls back to index 0.
        String idioma = Idioma.getStringLanguage(getActualIntDBLenguage(activity));
        String[] languagesData = activity.getResources().getStringArray(R.array.languages);
        Logs.info("defalut lang : " + idioma);
        if (idioma.startsWith("es")) {
            len = languagesData[1];
        } else if (idioma.startsWith("ca")) {
            len = languagesData[2];
        } else if (idioma.startsWith("de")) {
            len = languagesData[5];
        } else if (idioma.startsWith("fr")) {
            len = languagesData[3];
        } else if (idioma.startsWith("pt")) {
            len = languagesData[6];
        } else if (idioma.startsWith("it")) {
            len = languagesData[4];
        } else if (idioma.startsWith("nl")) {
            len = activity.getResources().getString(R.string.nederlands);
        } else {
            len = languagesData[0];
        }

        return len;
    }

    /**
     * Saved through the application context under the same key that getActualIntDBLenguage reads.
     */
    public static void saveLanguage(Activity activity, int intLeng) {
        Shared.saveData(activity.getApplicationContext(), TAG_DB_LANGUAGE, intLeng);
    }

    public static int getActualIntDBLenguage(Activity activity) {
        // With nothing saved, the default is whatever Idioma.getIntegerLanguage returns.
        return Shared.getData(activity, TAG_DB_LANGUAGE, Idioma.getIntegerLanguage());
    }
}
