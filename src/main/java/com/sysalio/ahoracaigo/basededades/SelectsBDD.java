/*
 * Reads the question table of a language database. It checks whether a downloaded file holds that
 * table, picks one random question for the game mode, and decrypts its question and answer
 * columns. Failures go to enviarError, which deletes the database, sets
 * MenuActivity.isNeedToInstallDataBase and records the message as ACRA custom data. Each query
 * opens a fresh DBOpenHelper through ParamsBDD and closes or deletes it before returning.
 */
package com.sysalio.ahoracaigo.basededades;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.sysalio.ahoracaigo.versus.Pregunta;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;
import com.sysalio.lib.helpers.Logs;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.acra.ACRA;

public class SelectsBDD {

    /**
     * Table and column names; columns are read by name through getColumnIndex.
     */
    private static String TAULA_AHORACAIGO = "preguntes";

    private static final String UTF8 = "utf-8";
    private static final String SEKRIT = "YOUR_SECRET_KEY";

    private static String DIFICULTAT = "dificultat";
    private static String PREGUNTA = "pregunta";
    private static String SOLUCIO = "solucio";

    /**
     * Looks the table up in sqlite_master, where moveToFirst is true only if a row came back. A
     * query error is logged and counts as a missing table.
     */
    public static boolean isDBComplet(Activity activity, int idioma) {

        boolean isCorrecte = false;

        DBOpenHelper sqlite = ParamsBDD.getCorrectDB(activity, idioma);
        SQLiteDatabase bd;
        Cursor cursor = null;
        bd = sqlite.getDB();
        try {

            cursor = bd.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TAULA_AHORACAIGO + "'", null);
            isCorrecte = cursor.moveToFirst();

        } catch (Exception e) {
            Logs.error("error", e);
        }
        if (cursor != null) {
            cursor.close();
        }
        // The raw database is closed on both paths. An incomplete file is then deleted, so the
        // next file-existence check also reports it missing.
        bd.close();
        if (!isCorrecte) {
            sqlite.deleteDataBase();
        } else {
            sqlite.close();
        }

        return isCorrecte;

    }

    public static Pregunta fillPregunta(Activity activity) {

        Pregunta pregunta = null;
        try {
            DBOpenHelper sqlite = ParamsBDD.getCorrectDB(activity);

            SQLiteDatabase bd = sqlite.getDB();

            // The mode sets the highest difficulty allowed: normal gives 2, difficult 3 and any
            // other mode 1. Because the filter is <=, harder modes still draw easier questions.
            int dificultat = 1;
            if (Config.getMODE(activity) == Config.MODE_NORMAL) {
                dificultat = 2;
            } else if (Config.getMODE(activity) == Config.MODE_DIFICIL) {
                dificultat = 3;
            }
            // ORDER BY RANDOM() LIMIT 1 yields one random matching row, or none.
            String query = "select * from " + TAULA_AHORACAIGO + " WHERE " + DIFICULTAT + " <= " + dificultat + " ORDER BY RANDOM() LIMIT 1;";
            Cursor cursor = bd.rawQuery(query, null);

            Logs.info(query);

            try {
                if (cursor.moveToFirst()) {

                    pregunta = new Pregunta(activity, getPregunta(cursor), getResposta(cursor));

                }
            } finally {
                // The cursor, database and helper are closed even if decrypting a column throws.
                cursor.close();
                bd.close();
                sqlite.close();
            }

            // This clears the ERROR DB entry before the null check; when no row was found,
            // enviarError writes a message back.
            ACRA.getErrorReporter().putCustomData("ERROR DB", "");

            if (pregunta == null) {
                // An empty result is treated as a broken database: this exception routes it to
                // enviarError, and the method returns null.
                throw new Exception("pregunta == null | " + query);
            }

        } catch (Exception e) {

            // Also reached when decrypt throws, so a single row that fails to decrypt gets the
            // whole database deleted.
            enviarError(activity, e);

        }

        return pregunta;
    }

    private static String getResposta(Cursor cursor) {
        return decrypt(cursor.getString(cursor.getColumnIndex(SOLUCIO)));
    }

    private static String getPregunta(Cursor cursor) {
        return decrypt(cursor.getString(cursor.getColumnIndex(PREGUNTA)));
    }

    private static void enviarError(Activity activity, Exception e) {
        Logs.error(e);

        DBOpenHelper bd = ParamsBDD.getCorrectDB(activity);
        // Only an existing file is deleted and flagged for reinstall; the ACRA entry is written
        // either way.
        if (bd.isExist()) {
            bd.deleteDataBase();
            MenuActivity.isNeedToInstallDataBase = true;
        }

        ACRA.getErrorReporter().putCustomData("ERROR DB", e.getMessage());
    }

    /**
     * Each value is stored as Base64 text. A PBEWithMD5AndDES key is derived from SEKRIT, the
     * 8-byte array below is passed as salt with 20 iterations, and the decrypted bytes are read as
     * UTF-8.
     */
    private static String decrypt(String value) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(SEKRIT.toCharArray());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            byte[] iv;

            int iterationcount = 20;

            iv = new byte[8];

            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(iv, iterationcount);
            pbeCipher.init(Cipher.DECRYPT_MODE, key, pbeParameterSpec);

            byte[] bs;
            // A null column is decrypted as zero bytes instead of being passed to Base64.decode.
            if (value != null) {
                bs = Base64.decode(value, Base64.DEFAULT);
            } else {
                bs = new byte[0];
            }
            return new String(pbeCipher.doFinal(bs), UTF8);
        } catch (Exception e) {
            // The failing value is logged and attached to ACRA, then rethrown unchecked so that
            // fillPregunta's catch handles it.
            Logs.info(value + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            ACRA.getErrorReporter().putCustomData("ERROR DECRYPT", value);
            throw new RuntimeException(e);
        }
    }

}
