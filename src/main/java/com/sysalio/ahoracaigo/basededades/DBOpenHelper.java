package com.sysalio.ahoracaigo.basededades;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysalio.lib.helpers.Logs;

import java.io.File;

/**
 * Clase usada para acceder a la base de datos
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private String DB_NAME;
	private final String DB_PATH;
	private final Activity activity;
	private SQLiteDatabase myDataBase;

	/**
	 * Constructor. Guarda referencia a la actividad y obtiene la ruta de la
	 * base de datos.
	 * 
	 * @param activity
	 *            - Actividad
	 * @param dbName
	 *            - Nombre de la base de datos
	 */
	public DBOpenHelper(Activity activity, String dbName) {
		// Version 1 with empty onCreate/onUpgrade. The database file is opened directly from
		// DB_PATH + DB_NAME and must already exist there.
		super(activity, dbName, null, 1);
		this.activity = activity;
		DB_NAME = dbName;

		DB_PATH = ParamsBDD.getPath(activity);
	}

	
	public boolean isExist(){
		// Plain concatenation, so the path from ParamsBDD.getPath must end with a separator.
		File dbFile = new File(DB_PATH + DB_NAME);
		Logs.verbose(dbFile + "   " + dbFile.exists());
		
		return dbFile.exists();
	}
	public void openDataBase() {
		try {
			// Without OPEN_CREATE a missing file throws. The error is only logged, and myDataBase
			// keeps its earlier value, null on the first call.
			myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		} catch (SQLiteException e) {
			Logs.error(e.getMessage());
		}
	}

	public SQLiteDatabase getDB() {
		// Opens again on every call. Callers must handle a null result.
		openDataBase();
		return myDataBase;
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Borra la base de datos si existe.
	 */
	public void deleteDataBase() {
		if (isExist()) {
			// Only attempted when the file exists at DB_PATH.
			if (activity.deleteDatabase(DB_NAME)) {
				Logs.info("database Eraser");
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
