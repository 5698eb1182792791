package com.sysalio.ahoracaigo;

import android.app.Activity;

import com.sysalio.comun.config.Config;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objecte que emmagatzema el progrés de l'usuari al joc.
 */
public class SaveGame {

	private final String POINTS = "points";
	private final String SERIAL_VERSION = "1.1";
	private Activity activity;
	/**
	 * Level name ("locale-tema-level") maps to "points#percent", e.g. "120#75".
	 */
	private Map<String, String> mLevelPoints = new HashMap<String, String>();
	private String SHARED_DATA = "SaveGame";
	private String SEPARADOR = "#";

	public SaveGame(Activity activity) {
		this.activity = activity;

		// With no stored data, the empty default loads as a save with no levels.
		String data = Shared.getData(activity, SHARED_DATA, "");

		this.loadFromJson(data);
	}

	public void save() {
		Shared.saveData(activity, SHARED_DATA, this.toString());
	}

	public void loadFromJson(String json) {

		// Cleared first, so an empty or failed load never leaves stale levels.
		this.zero();

		if (json == null || json.trim().equals("")) {
			return;
		}

		try {
			JSONObject obj = new JSONObject(json);

			String format = obj.getString("version");

			// Any version other than "1.1" throws instead of loading. A JSON syntax error, by
			// contrast, only logs and leaves the save empty.
			if (!format.equals(SERIAL_VERSION)) {
				throw new RuntimeException("Unexpected loot format " + format);
			}

			JSONObject levels = obj.getJSONObject(POINTS);

			Iterator<String> iter = levels.keys();

			while (iter.hasNext()) {
				String levelName = iter.next();

				mLevelPoints.put(levelName, levels.getString(levelName));

				Logs.error("level information !!!!!! " + levelName + " " + levels.getString(levelName));
			}
		} catch (JSONException ex) {
			Logs.error("Save data has a syntax error: ", ex);
			mLevelPoints.clear();
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Save data has an invalid number in it: " + json, ex);
		}
	}

	@Override
	public String toString() {

		try {
			JSONObject levelsPoints = new JSONObject();

			for (String levelName : mLevelPoints.keySet()) {
				levelsPoints.put(levelName, mLevelPoints.get(levelName));

			}

			JSONObject obj = new JSONObject();

			obj.put("version", SERIAL_VERSION);
			obj.put(POINTS, levelsPoints);

			return obj.toString();
		} catch (JSONException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Error converting save data to JSON.", ex);
		}
	}

	/**
	 * Merges per level and keeps the entry with more points. On a tie this save's entry wins, and
	 * levels found only here are kept. E.g. here 80, other 95: other's entry is taken.
	 */
	public SaveGame unionWith(SaveGame other) {
		SaveGame result = this.clone();
		for (String levelName : other.mLevelPoints.keySet()) {
			int existingPoints = result.getLevelPoints(levelName);
			int newPoints = other.getLevelPoints(levelName);
			if (newPoints > existingPoints) {
				// The raw string is copied, so the percent travels with the points.
				result.setLevelInformation(levelName, other.getLevelInformation(levelName));
			}
		}
		return result;
	}

	@Override
	public SaveGame clone() {
		// The new object first loads the stored data, which is cleared so that it holds only the
		// entries of this map.
		SaveGame result = new SaveGame(this.activity);
		result.zero();
		for (String levelName : mLevelPoints.keySet()) {
			result.setLevelInformation(levelName, this.getLevelInformation(levelName));
		}
		return result;
	}

	public void zero() {
		mLevelPoints.clear();
	}

	public boolean isZero() {
		return mLevelPoints.keySet().size() == 0;
	}

	/**
	 * Obté la información del nivell amb el nom passat com a parametre.
	 */
	public String getLevelInformation(String levelName) {
		return mLevelPoints.get(levelName) == null ? "" : mLevelPoints.get(levelName);
	}

	/**
	 * Obté la puntuació màxima assolida amb el nivell passat com a parametre.
	 */
	public int getLevelPoints(String levelName) {
		// A missing level gives "" and splits to one element, so it returns -1. "120#75" gives
		// 120.
		String[] info = getLevelInformation(levelName).split(SEPARADOR);
		// -1 indica que l'usuari no ha jugat mai el nivell.
		return info.length <= 1 ? -1 : Integer.valueOf(info[0]);
	}

	/**
	 * Obté la puntuació màxima assolida del nivell passat com a parametre.
	 */
	public int getLevelPoints(int tema, int level) {
		return getLevelPoints(getLevelName(tema, level));
	}

	/**
	 * Obté el tant per cent més alt assolit amb el nivell passat com a
	 * parametre.
	 */
	public int getLevelTantxCent(String levelName) {
		String[] info = getLevelInformation(levelName).split(SEPARADOR);
		return info.length <= 1 ? -1 : Integer.valueOf(info[1]);

	}

	/**
	 * Obté el tant per cent més alt assolit amb el nivell passat com a
	 * parametre.
	 */
	public int getLevelTantxCent(int tema, int level) {
		return getLevelTantxCent(getLevelName(tema, level));
	}

	public int getAllPoints() {
		int allPoints = 0;
		for (String levelName : mLevelPoints.keySet()) {
			allPoints += getLevelPoints(levelName);
		}
		return allPoints;
	}

	/**
	 * Estableix la puntuació del nivell amb el tema i el nivell amb els que se
	 * li passa. Si el tant per cent és inferior a l'anterior, s'ignora.
	 */
	public void setLevelInformation(int tema, int level, int points, int tantxCent) {
		setLevelInformation(getLevelName(tema, level), points, tantxCent);
	}
	/**
	 * Retorna el nom del nivell combinant l'idioma, el tema i el número de
	 * nivell, separats per guions.
	 */
	private String getLevelName(int tema, int level) {
		// E.g. tema 3, level 2 gives "<locale>-3-2". The locale prefix keeps each language's
		// progress apart.
		return Config.getLocale() + "-" + String.valueOf(tema) + "-" + String.valueOf(level);
	}
	/**
	 * Estableix la puntuació del nivell amb el nom passat com a parametre. Si
	 * el tant per cent és inferior a l'anterior, s'ignora.
	 */
	public void setLevelInformation(String levelName, int points, int tantxCent) {
		Logs.warn("setLevelInformation " + levelName + " " + points + SEPARADOR + tantxCent);
		// An unplayed level gives -1, so any result is stored. An equal percent also overwrites,
		// even with fewer points.
		if (tantxCent >= getLevelTantxCent(levelName)) {
			setLevelInformation(levelName, points + SEPARADOR + tantxCent);
		}

	}
	
	public void setLevelInformation(String levelName, String information){
		mLevelPoints.put(levelName, information);
	}

	public int getNumNivellsPassatsPerTantXCent(int tema, int tantXCent) {
		int conta = 0;
		for (String levelName : mLevelPoints.keySet()) {
			Logs.warn(levelName + " tema " + tema + " " + getLevelTantxCent(levelName));
			// The trailing "-" keeps tema 1 from matching tema 12.
			if (levelName.startsWith(Config.getLocale() + "-" + tema + "-") && getLevelTantxCent(levelName) >= tantXCent) {
				conta++;
			}
		}

		return conta;
	}

	/**
	 * Retorna si el nivell està obert: el primer sempre ho està, i la resta
	 * quan l'anterior s'ha superat amb un 50% o més.
	 */
	public boolean isLevelOpen(int tema, int level) {
		// An unplayed previous level returns -1, so the level stays closed.
		return (level == 1 || getLevelTantxCent(tema, level - 1) >= 50);
	}

}
