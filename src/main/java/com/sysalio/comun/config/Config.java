/*
 * Central static helper for the game's settings and saved state, all kept through Shared under
 * fixed string keys. It stores the difficulty mode, sound, speech and automatic-play speeds, and
 * the saved-game flag. It maps the mode to leaderboard IDs, images, labels and two difficulty
 * factors. Characters are serialized to JSON: the player under one key and the rivals under
 * indexed keys. Starting a game can first build a fresh set of rivals, then stores the mode and
 * launches GameActivity, which reads that mode back; analytics hits and ACRA crash-report tags are
 * also sent from here.
 */
package com.sysalio.comun.config;

import android.app.Activity;
import android.content.Intent;

import com.sysalio.ahoracaigo.Comodins;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.buySkin.Skins;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.versus.GameActivityVersus;
import com.sysalio.ahoracaigo.versus.Personaje;
import com.sysalio.comun.menu.MyApplication;
import com.sysalio.lib.admob.AdMob;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class Config {

	/**
	 * Mode codes stored under "GAME_MODE"; every switch below matches on these exact values, so
	 * renumbering them breaks stored preferences and the leaderboard mapping.
	 */
	public static final int MODE_DIFICIL = 102;
	public static final int MODE_NORMAL = 101;
	public static final int MODE_FACIL = 100;
	public static final int MODE_ENTRENA = 50;
	/**
	 * Number that saveJugador gives the player's character; rivals are numbered 1 to
	 * NUM_PERSONATGES, so this value keeps the player apart from them.
	 */
	public static final int nPersonatge = 100;
	private static final String JUGADOR = "JUGADOR";
	/**
	 * Used both as the key of the single current opponent and as the prefix of the indexed rival
	 * keys (this value plus 0, 1, ...); changing it orphans any saved data.
	 */
	private static final String CONTRINCANT = "COCNTRINCANT";

	/**
	 * Must not exceed the length of tantXCent, premis or either name list, because crearNouJoc
	 * reads index i of each shuffled copy for every i below this count.
	 */
	public static final int NUM_PERSONATGES = 10;
	public static final int TIME = 45000;// MILIS
	public static final int SECONDS_ONE = 1000;
	public static final int SECONDS_TWO = 2000;
	public static final long PERIOD_IN_MILLISECONS = 1;
	public static final float WIDTH = 480.0f;
	public static final float HEIGHT = 500.0f;
	public static final float BOX_SIZE = 120.0f;
	public static final float BOX_SIZE_TRAMPILLA = BOX_SIZE;

	public static final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

	private static final String PERSONATGE_NOM = "PERSONATGE_NOM";
	private static final String PERSONATGE_NUM = "PERSONATGE_NUM";
	private static final String PERSONATGE_HOMA = "PERSONATGE_HOMA";
	private static final String PERSONATGE_TANT = "PERSONATGE_TANT";
	private static final String PERSONATGE_CAIGUT = "PERSONATGE_CAIGUT";
	private static final String PERSONATGE_PREMI = "PERSONATGE_PREMI";
	private static final String PERSONATGE_FONS = "PERSONATGE_FONS";
	private static final String PERSONATGE_CARA = "PERSONATGE_CARA";
	private static final String PERSONATGE_COS = "PERSONATGE_COS";
	private static final String SO = "SO";
	private static final String SAVED_GAME = "SAVED_GAME";
	private static final String VELOCITAT_PARLAR = "VELOCITAT_PARLAR";

	/**
	 * One entry per rival; crearNouJoc copies, shuffles and hands these out by slot, so each game
	 * uses the same values and only their order changes.
	 */
	private static int[] tantXCent = { 20, 20, 30, 40, 50, 50, 60, 70, 80, 80 };
	/**
	 * Working copy refilled and shuffled on every new game; like the other list fields it is
	 * shared static state, written only by crearNouJoc.
	 */
	private static ArrayList<Integer> arrayTantXCent = new ArrayList<Integer>();
	/**
	 * Prize per rival, shuffled and assigned like tantXCent; getTotalMoney sums these for the
	 * fallen rivals.
	 */
	private static int[] premis = { 1, 1, 500, 500, 1000, 1000, 2000, 2000,
			5000, 5000 };
	private static ArrayList<Integer> arrayPremis = new ArrayList<Integer>();

	/**
	 * Name pool for rivals whose face esHomeCara accepts; entry i of the shuffled copy names rival
	 * i.
	 */
	private static String[] nomsHomelist = { "Abel", "Álex", "Alexander",
			"Alexandre", "Alexis", "Amir", "Antu", "Axel", "Brian", "Daniel",
			"Dante", "David", "Dylan", "Enzo", "Eric", "Erik", "Gabriel",
			"Gael", "Gerard", "Guido", "Ian", "Isaac", "Izan", "Jacob", "Joel",
			"Joshua", "Kevin", "Leo", "Leonel", "Lionel", "Lucas", "Marc",
			"Marco", "Martín", "Miguel", "Nadir", "Nahuel", "Nahúm", "Nehuen",
			"Neil", "Néstor", "Nicolás", "Noah", "Noé", "Noel", "Oliver",
			"Omar", "Óscar", "Oskar", "Patrick", "Rayan", "Roger", "Sacha",
			"Samuel", "Sasha", "Saúl", "Simón", "Teo", "Thiago", "Tristán" };
	private static ArrayList<String> nomsHome = new ArrayList<String>();

	/**
	 * Name pool for the other faces, used the same way by slot index.
	 */
	private static String[] nomsDonalist = { "Abigail", "Ada", "Adara",
			"Adhara", "Afra", "África", "Ágata", "Aisha", "Aixa", "Alba",
			"Alexandra", "Alexia", "Alina", "Alison", "Amanda", "Amina",
			"Andrea", "Anna", "Annabel", "Antonella", "Arlet", "Ava", "Aylen",
			"Bianca", "Briana", "Brianna", "Camila", "Carla", "Claudia",
			"Cora", "Chloe", "Demelza", "Diana", "Dora", "Edna", "Eleonor",
			"Elisabet", "Elsa", "Ella", "Emma", "Erika", "Eris", "Estela",
			"Esther", "Eva", "Fátima", "Flora", "Gala", "Gisela", "Helena",
			"Huilén", "Ia", "India", "Iris", "Irma", "Isabella", "Ivana",
			"Joana", "Judith", "Julia", "June", "Kala", "Kuyén", "Lara",
			"Laura", "Lea", "Leda", "Leia", "Lena", "Lía", "Lorena", "Lydia",
			"Mara", "María", "Marta", "Matilda", "Maya", "Mia", "Mireia",
			"Míriam", "Mónica", "Nadia", "Nadira", "Naia", "Naomi", "Nicole",
			"Noa", "Nora", "Nura", "Olivia", "Paola", "Patricia", "Rayen",
			"Rebeca", "Salma", "Sandra", "Sara", "Sayen", "Selene", "Sheila",
			"Sienna", "Silvia", "Sofía", "Sonia", "Telma", "Tonya", "Vanessa",
			"Vania", "Vera", "Yanira", "Zahara", "Zara", "Zoe" };

	private static ArrayList<String> nomsDona = new ArrayList<String>();

	/**
	 * Returns MODE_NORMAL when no mode has been stored yet.
	 */
	public static int getMODE(Activity activity) {
		return Shared.getData(activity, "GAME_MODE", Config.MODE_NORMAL);
	}

	public static void saveMODE(Activity activity, int GAME_MODE) {
		Shared.saveData(activity, "GAME_MODE", GAME_MODE);
	}

	public static void transition(Activity activity) {
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The mode is saved before restarting because reStartActivity decides what to launch by
	 * reading the stored mode back; with igual false the existing rivals are kept.
	 */
	public static void startGame(Activity activity, boolean igual, int Mode) {

		Personaje p = getJugador(activity);
		if (igual) {
			crearNouJoc(activity, p);
		}
		saveMODE(activity, Mode);
		reStartActivity(activity);
	}

	/** crea un joc nou amb totes les dades */
	private static void crearNouJoc(Activity activity, Personaje p) {
		// Refills and shuffles the four pools, draws NUM_PERSONATGES rivals with a random
		// background, face and body, stores them, then resets the wildcard count to 3 and stamps
		// the start time.
		int i;
		arrayTantXCent.clear();
		for (i = 0; i < tantXCent.length; i++) {
			arrayTantXCent.add(tantXCent[i]);
		}
		Collections.shuffle(arrayTantXCent);

		arrayPremis.clear();
		for (i = 0; i < premis.length; i++) {
			arrayPremis.add(premis[i]);
		}
		Collections.shuffle(arrayPremis);

		nomsHome.clear();
		for (i = 0; i < nomsHomelist.length; i++) {
			nomsHome.add(nomsHomelist[i]);
		}
		Collections.shuffle(nomsHome);

		nomsDona.clear();
		for (i = 0; i < nomsDonalist.length; i++) {
			nomsDona.add(nomsDonalist[i]);
		}
		Collections.shuffle(nomsDona);

		ArrayList<Personaje> personatges = new ArrayList<Personaje>();
		for (i = 0; i < Config.NUM_PERSONATGES; i += 1) {
			int fons = (int) Math.floor((Math.random() * Skins.NUM_FONDOS));
			// The face is drawn as an index into Skins.CAPS and then replaced by the value stored
			// there. The body comes from COSOS_HOME for faces esHomeCara accepts and from COSOS
			// otherwise, so face and body sets stay paired.
			int cara = (int) Math.floor((Math.random() * Skins.CAPS.length));
			cara = Skins.CAPS[cara];
			int cos = (int) Math.floor((Math.random() * Skins.COSOS.length));
			if (Skins.esHomeCara(cara)) {
				cos = (int) Math.floor((Math.random() * Skins.COSOS_HOME.length));
				cos = Skins.COSOS_HOME[cos];
			} else {
				cos = Skins.COSOS[cos];
			}

			// retry this slot if the rival shares the player's background or face
			if (p.getFons() == fons || p.getCara() == cara) {
				// Decrementing cancels the loop's increment, so slot i is drawn again with fresh
				// random values; the loop ends only once every slot holds a rival whose background
				// and face both differ from the player's.
				i--;
			} else {
				// Slot i gets the i-th shuffled percentage and prize and the number i + 1; for
				// example, if the shuffled prizes begin 2000, 1, the first rival is number 1 with
				// prize 2000. The name comes from the pool matching the face, while the gender
				// flag comes from the body through esHomeColl.
				personatges.add(new Personaje(i + 1, arrayTantXCent.get(i),
						arrayPremis.get(i), false, Skins.esHomeColl(cos),
						Skins.esHomeCara(cara) ? nomsHome.get(i) : nomsDona
								.get(i), fons, cara, cos));
			}
		}

		// Restamping the start time makes elapsed time count from this new game.
		savePersonatges(activity, personatges);
		Comodins.saveNumComodins(activity, 3);
		saveTempsStart(activity);

	}

	/**
	 * Only the four known modes launch GameActivity; any other stored value starts nothing.
	 */
	public static void reStartActivity(Activity activity) {
		switch (getMODE(activity)) {
		case MODE_ENTRENA:
		case MODE_FACIL:
		case Config.MODE_NORMAL:
		case MODE_DIFICIL:
			activity.startActivity(new Intent(activity, GameActivity.class));
			break;
		}
	}

	/**
	 * Sends a screen-view hit on the global tracker with msg as the screen name;
	 * addReportVariables builds that name.
	 */
	public static void analyticsTracker(Activity activity, String msg) {
		// 1. Get an instance of the Tracker

		Tracker mTracker = ((MyApplication) activity.getApplication())
				.getTracker(MyApplication.TrackerName.GLOBAL_TRACKER);

		// 2. Set the screen name
		mTracker.setScreenName(msg);

		// 3. Send a custom hit.
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Reports e as a non-fatal exception on the app tracker, described from the current thread's
	 * name and the exception.
	 */
	public void analiticsException(Activity activity, Exception e) {
		Tracker t = ((MyApplication) activity.getApplication())
				.getTracker(MyApplication.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(
						new StandardExceptionParser(activity, null)
								.getDescription(Thread.currentThread().getName(),
										e)).setFatal(false).build());

	}

	/**
	 * Maps Idioma's language number to a Locale; 2, 3 and any unlisted number all give "spa".
	 */
	public static Locale getLocale() {
		Locale locale;
		switch (Idioma.getIntegerLanguage()) {
		case 1:
			locale = new Locale("en");
			break;
		case 2:
			locale = new Locale("spa");
			break;
		case 4:
			locale = new Locale("fr");
			break;
		case 5:
			locale = new Locale("it");
			break;
		case 6:
			locale = new Locale("de");
			break;
		case 7:
			locale = new Locale("pt");
			break;

		default:
			locale = new Locale("spa");
		}

		return locale;
	}

	/**
	 * Only the three ranked modes have a label; MODE_ENTRENA and any other value return an empty
	 * string.
	 */
	public static String getStringRanking(Activity activity) {
		String s = "";
		switch (Config.getMODE(activity)) {
		case Config.MODE_FACIL:
			s = activity.getString(com.sysalio.lib.R.string.easy);
			break;
		case Config.MODE_NORMAL:
			s = activity.getString(com.sysalio.lib.R.string.medium);
			break;
		case Config.MODE_DIFICIL:
			s = activity.getString(com.sysalio.lib.R.string.dificult);
			break;
		}

		return s;
	}

	public static void openLeaderBoard(GameActivityVersus activity) {
		openLeaderBoard(activity, Config.getMODE(activity));
	}

	/**
	 * Opens the leaderboard for the given mode only when signed in to Google Play Games; otherwise
	 * the call does nothing. The request uses RC_UNUSED as its code.
	 */
	public static void openLeaderBoard(GameActivityVersus activity,
			int GAME_MODE) {
		String LEADERBOARD_ID = getLeaderBoardId(activity, GAME_MODE);

		if (activity.getGoogleService().isSignedIn()) {
			activity.startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(
							activity.getGoogleService().getApiClient(),
							LEADERBOARD_ID), RC_UNUSED);
		}
	}

	/**
	 * MODE_ENTRENA and any unknown mode map to the global leaderboard.
	 */
	public static String getLeaderBoardId(Activity activity, int gameMode) {
		String s;
		switch (gameMode) {
		case MODE_FACIL:
			s = activity.getString(R.string.leaderboard_facil);
			break;
		case MODE_NORMAL:
			s = activity.getString(R.string.leaderboard_medio);
			break;
		case MODE_DIFICIL:
			s = activity.getString(R.string.leaderboard_dificil);
			break;
		default:
			s = activity.getString(R.string.leaderboard_global);
			break;
		}
		return s;
	}

	public static String getLeaderBoardId(Activity activity) {
		return getLeaderBoardId(activity, getMODE(activity));
	}

	/**
	 * Uses the same mode mapping as getLeaderBoardId, so the image matches the board that opens.
	 */
	public static int getLeaderBoardImage(Activity activity) {
		int image;
		switch (Config.getMODE(activity)) {
		case Config.MODE_FACIL:
			image = R.drawable.marcadors_facil;
			break;
		case Config.MODE_NORMAL:
			image = R.drawable.marcadors_mitja;
			break;
		case Config.MODE_DIFICIL:
			image = R.drawable.marcadors_dificil;
			break;
		default:
			image = R.drawable.marcadors_global;
			break;
		}
		return image;
	}

	// ACRA REPORT
	public static void addReportVariables(Activity activity, String... name) {
		// Tags ACRA reports with the class, an optional sub-screen, the mode, pro and VIP status
		// and the coin count; only the first element of name is used.
		String className = activity.getClass().getSimpleName();

		String gameMode = getStringGameMode(activity);
		ACRA.getErrorReporter().putCustomData("CLASS", className);

		if (name.length > 0) {
			ACRA.getErrorReporter().putCustomData("SUB_ACTIVITY", name[0]);
			// Sub-screens whose name starts with "Dialog" still update SUB_ACTIVITY in reports but
			// send no analytics screen view.
			if (!name[0].startsWith("Dialog")) {
				analyticsTracker(activity, className + " " + name[0] + " "
						+ gameMode);
			}
		} else {
			ACRA.getErrorReporter().putCustomData("SUB_ACTIVITY", "");
			analyticsTracker(activity, className + " " + gameMode);
		}
		ACRA.getErrorReporter().putCustomData("TEMA", gameMode);
		ACRA.getErrorReporter().putCustomData("IS PRO", isPro(activity) + "");
		ACRA.getErrorReporter().putCustomData("IS VIP",
				CoinsHelper.isVip(activity) + "");
		ACRA.getErrorReporter().putCustomData("Coins",
				CoinsHelper.getCoins(activity) + "");

	}

	private static String getStringGameMode(Activity activity) {
		String s;
		switch (getMODE(activity)) {
		case MODE_ENTRENA:
			s = "MODE_ENTRENA";
			break;
		case MODE_FACIL:
			s = "MODE_FACIL";
			break;
		case MODE_NORMAL:
			s = "MODE_NORMAL";
			break;
		case MODE_DIFICIL:
			s = "MODE_DIFICIL";
			break;
		default:
			// Unknown codes appear between slashes, so a stored 77 becomes "/77/" and reports
			// still show the raw value.
			s = "/" + getMODE(activity) + "/";
			break;
		}
		return s;
	}

	/**
	 * The app counts as pro when AdMob reports ads off for this activity.
	 */
	public static boolean isPro(Activity activity) {
		return !AdMob.isAdmob(activity);
	}

	public static boolean isSO(Activity activity) {
		return Shared.getData(activity, SO, false);
	}

	public static void setSo(Activity activity, boolean isSo) {
		Shared.saveData(activity, SO, isSo);
	}

	public static float getVelocitat(Activity activity) {
		// Speech speed defaults to 1.8 when never set.
		return Shared.getData(activity, VELOCITAT_PARLAR, 1.8f);
	}

	public static void setVelocitat(Activity activity, float velocitat) {
		Shared.saveData(activity, VELOCITAT_PARLAR, velocitat);
	}

	public static Personaje getJugador(Activity activity) {

		// Reads the stored player. When its number is not nPersonatge, the stored JSON is parsed
		// again and re-saved through saveJugador, which stamps the number. The object returned is
		// the first parse, so on that call it still has the old number.
		Personaje p = getPersonatge(Shared.getData(activity, JUGADOR, ""));
		if (p.getNum() != Config.nPersonatge) {
			saveJugador(activity,
					getPersonatge(Shared.getData(activity, JUGADOR, "")));
		}
		return p;
	}

	public static void saveJugador(Activity activity, Personaje p) {
		// Mutates p before saving, so the caller's object also ends up numbered nPersonatge.
		p.setNum(Config.nPersonatge);
		Shared.saveData(activity, JUGADOR, savePersonatge(p));
	}

	public static boolean isJugadorSaved(Activity activity) {
		// True once any player JSON has been stored.
		return !Shared.getData(activity, JUGADOR, "").equals("");
	}

	public static Personaje getContricant(Activity activity) {
		return getPersonatge(Shared.getData(activity, CONTRINCANT, ""));
	}

	public static void saveContrincant(Activity activity, Personaje p) {
		Shared.saveData(activity, CONTRINCANT, savePersonatge(p));
	}

	public static boolean isSavedGame(Activity activity) {
		return Shared.getData(activity, SAVED_GAME, false);
	}

	public static void resetGame(Activity activity) {
		setSavedGame(activity, false);
	}

	public static void savedGame(Activity activity) {
		// Also records the mode in force, so getSavedMode can return it later even after GAME_MODE
		// changes.
		setSavedGame(activity, true);
		saveMode(activity);
	}

	private static void setSavedGame(Activity activity, boolean saved) {
		Shared.saveData(activity, SAVED_GAME, saved);
	}

	private static void saveMode(Activity activity) {
		Shared.saveData(activity, "SAVED_GAMEMODE", Config.getMODE(activity));
	}

	public static int getSavedMode(Activity activity) {
		return Shared.getData(activity, "SAVED_GAMEMODE", Config.MODE_NORMAL);
	}

	private static Personaje getPersonatge(String json) {
		// Reads the fields in order. If the JSON is empty or malformed, the exception is printed,
		// the fields read so far are kept and the rest stay 0, false or "". A Personaje is always
		// returned, never null.
		int num = 0, tant = 0, premi = 0, fons = 0, cara = 0, cos = 0;
		boolean caigut = false, esHome = false;
		String nom = "";
		try {
			JSONObject obj = new JSONObject(json);
			num = obj.getInt(PERSONATGE_NUM);
			tant = obj.getInt(PERSONATGE_TANT);
			premi = obj.getInt(PERSONATGE_PREMI);
			caigut = obj.getBoolean(PERSONATGE_CAIGUT);
			esHome = obj.getBoolean(PERSONATGE_HOMA);
			nom = obj.getString(PERSONATGE_NOM);
			fons = obj.getInt(PERSONATGE_FONS);
			cara = obj.getInt(PERSONATGE_CARA);
			cos = obj.getInt(PERSONATGE_COS);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new Personaje(num, tant, premi, caigut, esHome, nom, fons, cara,
				cos);
	}

	/**
	 * Writes the same nine keys getPersonatge reads; a failure is logged and the partly filled
	 * object is still returned as a string.
	 */
	private static String savePersonatge(Personaje p) {
		// Convert a Java object to JSON Object
		JSONObject obj = new JSONObject();
		try {

			obj.put(PERSONATGE_NUM, p.getNum());
			obj.put(PERSONATGE_TANT, p.getTantXcent());
			obj.put(PERSONATGE_PREMI, p.getPremi());
			obj.put(PERSONATGE_CAIGUT, p.isEsCaigut());
			obj.put(PERSONATGE_HOMA, p.isEsHome());
			obj.put(PERSONATGE_NOM, p.getNom());
			obj.put(PERSONATGE_FONS, p.getFons());
			obj.put(PERSONATGE_CARA, p.getCara());
			obj.put(PERSONATGE_COS, p.getCos());

		} catch (Exception e) {
			Logs.error(e);
		}

		return obj.toString();
	}

	/**
	 * Always returns NUM_PERSONATGES entries; a slot never saved parses to the default character
	 * described in getPersonatge.
	 */
	public static ArrayList<Personaje> getPersonatges(Activity activity) {
		ArrayList<Personaje> personatges = new ArrayList<Personaje>();
		for (int i = 0; i < Config.NUM_PERSONATGES; i++) {
			personatges.add(getPersonatge(Shared.getData(activity, CONTRINCANT
					+ i, "")));
		}
		return personatges;
	}

	/**
	 * Writes one key per list entry, CONTRINCANT plus the index; entries past NUM_PERSONATGES are
	 * stored but never read back by getPersonatges.
	 */
	public static void savePersonatges(Activity activity,
			ArrayList<Personaje> personatges) {
		for (int i = 0; i < personatges.size(); i++) {
			Shared.saveData(activity, CONTRINCANT + i,
					savePersonatge(personatges.get(i)));
		}
	}

	/**
	 * Counts the rivals marked fallen across the stored slots.
	 */
	public static int getContrincantsCaiguts(Activity activity) {
		ArrayList<Personaje> personatges = getPersonatges(activity);
		int contaCaiguts = 0;
		for (int i = 0; i < personatges.size(); i++) {
			Personaje p = personatges.get(i);
			if (p.isEsCaigut()) {
				contaCaiguts++;
			}
		}
		return contaCaiguts;
	}

	/**
	 * Sums prizes of fallen rivals only; for example, fallen rivals with prizes 500 and 2000, with
	 * the rest standing, give 2500.
	 */
	public static int getTotalMoney(Activity activity) {
		ArrayList<Personaje> personatges = getPersonatges(activity);
		int totalDiners = 0;
		for (int i = 0; i < personatges.size(); i++) {
			Personaje p = personatges.get(i);
			if (p.isEsCaigut()) {
				totalDiners = totalDiners + p.getPremi();
			}
		}
		return totalDiners;
	}

	/**
	 * Logs the mode name, then returns a factor that drops as difficulty rises: 0.8 for training
	 * and easy, 0.7 for normal and unknown modes, 0.6 for hard.
	 */
	public static float getFactorEncriptar(Activity activity) {
		Logs.error(getStringGameMode(activity));
		float f;
		switch (getMODE(activity)) {
		case MODE_ENTRENA:
		case MODE_FACIL:
			f = 0.8f;
			break;
		case Config.MODE_NORMAL:
			f = 0.7f;
			break;
		case MODE_DIFICIL:
			f = 0.6f;
			break;
		default:
			f = 0.7f;
			break;
		}
		return f;
	}

	/**
	 * Same mapping with higher values: 0.95 for training and easy, 0.85 for normal and unknown
	 * modes, 0.75 for hard.
	 */
	public static float getFactorEncriptarFacil(Activity activity) {
		float f;
		switch (getMODE(activity)) {
		case MODE_ENTRENA:
		case MODE_FACIL:
			f = 0.95f;
			break;
		case Config.MODE_NORMAL:
			f = 0.85f;
			break;
		case MODE_DIFICIL:
			f = 0.75f;
			break;
		default:
			f = 0.85f;
			break;
		}
		return f;
	}

	/**
	 * With no stored start time the current time is returned, so time elapsed since the start
	 * reads as about zero.
	 */
	public static long getTempsStart(Activity activity) {
		return Shared.getData(activity, "TEMPS_COMENCA",
				System.currentTimeMillis());
	}

	public static void saveTempsStart(Activity activity) {
		Shared.saveData(activity, "TEMPS_COMENCA", System.currentTimeMillis());
	}

	public static boolean getIsAutomatic(Activity activity) {
		return Shared.getData(activity, "AUTOMATIC", false);
	}

	public static void setIsAcutomatic(Activity activity, boolean automatic) {
		Shared.saveData(activity, "AUTOMATIC", automatic);
	}

	/**
	 * Automatic speed defaults to 1700 when never set.
	 */
	public static int getVelocitatAutomatic(Activity activity) {
		return Shared.getData(activity, "VELOCITAT_AUTOMATIC", 1700);
	}

	public static void setVelocitatAutomatic(Activity activity, int velocitat) {
		Shared.saveData(activity, "VELOCITAT_AUTOMATIC", velocitat);
	}
}
