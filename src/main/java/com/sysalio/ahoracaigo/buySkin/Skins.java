/*
 * Defines the integer codes for the purchasable backgrounds, faces, bodies and collars, and maps
 * each code to its image file name. Separate static switches turn a code into a file name; each
 * falls back to a fixed image when the code does not match. Each instance is one item for sale,
 * identified by a type and an id. Its ownership is kept as a boolean in shared preferences under a
 * key built from that type and id. esHomeCara, esHomeColl and getColl split male from female items
 * by number range, so the code values themselves carry meaning.
 */
package com.sysalio.ahoracaigo.buySkin;

import android.app.Activity;

import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;

public class Skins {

	// fons

	public static final int FONS_BLAU_CLAR = 0;
	public static final int FONS_BLAU_FORT = 1;
	public static final int FONS_BLAU_VERD = 2;
	public static final int FONS_GRIS = 3;
	public static final int FONS_GROC = 4;
	public static final int FONS_LILA = 5;
	public static final int FONS_NEGRE = 6;
	public static final int FONS_VERD = 7;
	public static final int FONS_VERMELL = 8;
	public static final int FONS_ROSA = 9;
	public static final int FONS_DEGRADAT_1 = 10;
	public static final int FONS_DEGRADAT_2 = 11;
	public static final int FONS_DEGRADAT_3 = 12;
	public static final int FONS_DEGRADAT_4 = 13;
	public static final int FONS_DEGRADAT_5 = 14;
	public static final int FONS_MOTIVO_1 = 15;
	public static final int FONS_MOTIVO_2 = 16;
	public static final int FONS_MOTIVO_3 = 17;
	public static final int FONS_MOTIVO_4 = 18;
	public static final int FONS_MOTIVO_5 = 19;
	/**
	 * The background codes run without gaps from 0, so this count is one more than the highest
	 * code, FONS_MOTIVO_5.
	 */
	public static final int NUM_FONDOS = 20;

	// tipus de objecte

	public static final int TIPUS_FONS = 0;
	/**
	 * These type values become part of each item's storage key, so a face and a body with the same
	 * id still get separate purchase flags.
	 */
	public static final int TIPUS_CARA = 1;
	public static final int TIPUS_COS = 2;

	// cares

	// home

	public static final int CAP_HOME_1 = 1;
	/**
	 * Male face codes run from 1 to 8 and female codes start at 101, and esHomeCara tells them
	 * apart only by comparing against 8.
	 */
	public static final int CAP_HOME_2 = 2;
	public static final int CAP_HOME_3 = 3;
	public static final int CAP_HOME_4 = 4;
	public static final int CAP_HOME_5 = 5;
	public static final int CAP_HOME_6 = 6;
	public static final int CAP_HOME_66 = 7;
	public static final int CAP_HOME_666 = 8;

	// dona

	public static final int CAP_DONA_1 = 101;
	public static final int CAP_DONA_2 = 102;
	public static final int CAP_DONA_3 = 103;
	public static final int CAP_DONA_4 = 104;
	public static final int CAP_DONA_5 = 105;
	public static final int CAP_DONA_6 = 106;
	public static final int CAP_DONA_7 = 107;
	public static final int CAP_DONA_8 = 108;
	public static final int CAP_DONA_9 = 109;
	public static final int CAP_DONA_44 = 110;
	public static final int CAP_DONA_444 = 111;
	public static final int CAP_DONA_4444 = 112;
	public static final int CAP_DONA_66 = 113;
	public static final int CAP_DONA_666 = 114;
	public static final int CAP_DONA_6666 = 115;
	/**
	 * This code is 1112, outside the 101 to 115 run of the other female faces, but it is still
	 * above 8, so esHomeCara treats it as female.
	 */
	public static final int CAP_DONA_44444 = 1112;

	// array cares
	public static final int[] CAPS = { CAP_HOME_1, CAP_HOME_2, CAP_HOME_3,
			CAP_HOME_4, CAP_HOME_5, CAP_HOME_6, CAP_HOME_66, CAP_HOME_666,
			CAP_DONA_1, CAP_DONA_2, CAP_DONA_3, CAP_DONA_4, CAP_DONA_5,
			CAP_DONA_6, CAP_DONA_7, CAP_DONA_8, CAP_DONA_9, CAP_DONA_44,
			CAP_DONA_444, CAP_DONA_4444, CAP_DONA_44444, CAP_DONA_66,
			CAP_DONA_666, CAP_DONA_6666 };

	// cossos

	// home

	public static final int COS_HOME_1 = 1;
	/**
	 * Body codes follow the same split as faces, 1 to 6 for male and 101 to 106 for female, and
	 * esHomeColl divides them at 6.
	 */
	public static final int COS_HOME_2 = 2;
	public static final int COS_HOME_3 = 3;
	public static final int COS_HOME_4 = 4;
	public static final int COS_HOME_5 = 5;
	public static final int COS_HOME_6 = 6;

	// dona

	public static final int COS_DONA_1 = 101;
	public static final int COS_DONA_2 = 102;
	public static final int COS_DONA_3 = 103;
	public static final int COS_DONA_4 = 104;
	public static final int COS_DONA_5 = 105;
	public static final int COS_DONA_6 = 106;

	// array cossos
	public static final int[] COSOS = { COS_HOME_1, COS_HOME_2, COS_HOME_3,
			COS_HOME_4, COS_HOME_5, COS_HOME_6, COS_DONA_1, COS_DONA_2,
			COS_DONA_3, COS_DONA_4, COS_DONA_5, COS_DONA_6 };

	/**
	 * Holds the same six codes that esHomeColl counts as male.
	 */
	public static final int[] COSOS_HOME = { COS_HOME_1, COS_HOME_2,
			COS_HOME_3, COS_HOME_4, COS_HOME_5, COS_HOME_6 };

	// collares

	public static final int COLL_HOME = 1000;
	/**
	 * Collar codes sit at 1000 and 1001, away from the face and body ranges; getColl picks one of
	 * them from a body code.
	 */
	public static final int COLL_DONA = 1001;

	// *************** instancia *********************

	private Activity activity;
	private int tipus;
	private int id;
	private int preu;
	/**
	 * Preference key for the owned flag, built once from tipus and id in the constructor.
	 */
	private String buyed;

	public Skins(Activity context, int pTipus, int pId, int pPreu) {
		activity = context;
		tipus = pTipus;
		id = pId;
		preu = pPreu;
		// For example, type TIPUS_CARA (1) with id CAP_DONA_3 (103) gives the key "SKIN_1_103".
		buyed = "SKIN_" + tipus + "_" + id;
	}

	public int getTipus() {
		return tipus;
	}

	public int getId() {
		return id;
	}

	public int getPreu() {
		return preu;
	}

	public boolean isBuyed() {
		// A price of 0 counts as owned without reading storage, so free items never need
		// saveBuyed.
		if (preu == 0) {
			return true;
		}
		Logs.info("buyet at : " + buyed + " amb preu " + preu);
		// Paid items are owned only if the flag under the buyed key is set, and the flag reads as
		// false when it has never been saved.
		return Shared.getData(activity, buyed, false);
	}

	public void saveBuyed() {
		Logs.info("saved at : " + buyed + " amb preu " + preu);
		// Only sets the owned flag to true; this method takes no coins.
		Shared.saveData(activity, buyed, true);
	}

	// ********************* static *******************

	public static String getNomFons(int nom) {
		// Any code outside 0 to 19 falls through the switch and gets this grey background.
		String n = "fons_gris.png";
		switch (nom) {

		case FONS_BLAU_CLAR:
			n = "fons_blau_clar.png";
			break;

		case FONS_BLAU_FORT:
			n = "fons_blau_fort.png";
			break;

		case FONS_BLAU_VERD:
			n = "fons_blau_verd.png";
			break;

		case FONS_GRIS:
			n = "fons_gris.png";
			break;

		case FONS_GROC:
			n = "fons_groc.png";
			break;

		case FONS_LILA:
			n = "fons_lila.png";
			break;

		case FONS_NEGRE:
			n = "fons_negre.png";
			break;

		case FONS_VERD:
			n = "fons_verd.png";
			break;

		case FONS_VERMELL:
			n = "fons_vermell.png";
			break;

		case FONS_ROSA:
			n = "fons_rosa.png";
			break;
		case FONS_DEGRADAT_1:
			n = "fons_degradat_1.png";
			break;

		case FONS_DEGRADAT_2:
			n = "fons_degradat_2.png";
			break;

		case FONS_DEGRADAT_3:
			n = "fons_degradat_3.png";
			break;

		case FONS_DEGRADAT_4:
			n = "fons_degradat_4.png";
			break;

		case FONS_DEGRADAT_5:
			n = "fons_degradat_5.png";
			break;
		case FONS_MOTIVO_1:
			n = "motivo1.png";
			break;
		case FONS_MOTIVO_2:
			n = "motivo2.png";
			break;
		case FONS_MOTIVO_3:
			n = "motivo3.png";
			break;
		case FONS_MOTIVO_4:
			n = "motivo4.png";
			break;
		case FONS_MOTIVO_5:
			n = "motivo5.png";
			break;
		}

		return n;
	}

	public static boolean esHomeCara(int isHome) {
		// True for the male faces, 1 to 8, and false for every female face code, all of which are
		// 101 or more; zero and negative values also return true.
		return isHome <= 8;
	}

	public static String getNomCap(int nom) {
		// An unknown face code keeps this first male head as its image.
		String n = "cap_home_1.png";

		switch (nom) {
		case CAP_HOME_1:
			n = "cap_home_1.png";
			break;
		case CAP_HOME_2:
			n = "cap_home_2.png";
			break;
		case CAP_HOME_3:
			n = "cap_home_3.png";
			break;
		case CAP_HOME_4:
			n = "cap_home_4.png";
			break;
		case CAP_HOME_5:
			n = "cap_home_5.png";
			break;
		case CAP_HOME_6:
			n = "cap_home_6.png";
			break;
		case CAP_HOME_66:
			n = "cap_home_66.png";
			break;
		case CAP_HOME_666:
			n = "cap_home_666.png";
			break;
		case CAP_DONA_1:
			n = "cap_dona_1.png";
			break;
		case CAP_DONA_2:
			n = "cap_dona_2.png";
			break;
		case CAP_DONA_3:
			n = "cap_dona_3.png";
			break;
		case CAP_DONA_4:
			n = "cap_dona_4.png";
			break;
		case CAP_DONA_5:
			n = "cap_dona_5.png";
			break;
		case CAP_DONA_6:
			n = "cap_dona_6.png";
			break;
		case CAP_DONA_7:
			n = "cap_dona_7.png";
			break;
		case CAP_DONA_8:
			n = "cap_dona_8.png";
			break;
		case CAP_DONA_9:
			n = "cap_dona_9.png";
			break;
		case CAP_DONA_44:
			n = "cap_dona_44.png";
			break;
		case CAP_DONA_4444:
			n = "cap_dona_4444.png";
			break;
		case CAP_DONA_444:
			n = "cap_dona_444.png";
			break;
		case CAP_DONA_44444:
			n = "cap_dona_44444.png";
			break;
		case CAP_DONA_66:
			n = "cap_dona_66.png";
			break;
		case CAP_DONA_666:
			n = "cap_dona_666.png";
			break;
		case CAP_DONA_6666:
			n = "cap_dona_6666.png";
			break;

		default:
			break;
		}

		return n;
	}

	public static boolean esHomeColl(int isHome) {
		// True for the male bodies, 1 to 6, and false for the female bodies, 101 to 106.
		return isHome <= 6;
	}

	public static String getNomCos(int nom) {
		// An unknown body code keeps this first male body as its image.
		String n = "cos_home_1.png";

		switch (nom) {
		case COS_HOME_1:
			n = "cos_home_1.png";
			break;
		case COS_HOME_2:
			n = "cos_home_2.png";
			break;
		case COS_HOME_3:
			n = "cos_home_3.png";
			break;
		case COS_HOME_4:
			n = "cos_home_4.png";
			break;
		case COS_HOME_5:
			n = "cos_home_5.png";
			break;
		case COS_HOME_6:
			n = "cos_home_6.png";
			break;
		case COS_DONA_1:
			n = "cos_dona_1.png";
			break;
		case COS_DONA_2:
			n = "cos_dona_2.png";
			break;
		case COS_DONA_3:
			n = "cos_dona_3.png";
			break;
		case COS_DONA_4:
			n = "cos_dona_4.png";
			break;
		case COS_DONA_5:
			n = "cos_dona_5.png";
			break;
		case COS_DONA_6:
			n = "cos_dona_6.png";
			break;

		default:
			break;
		}

		return n;
	}

	public static String getNomColl(int nom) {
		// Any code other than COLL_DONA, including an unknown one, gives the male collar image.
		String n = "coll_home.png";

		switch (nom) {
		case COLL_HOME:
			n = "coll_home.png";
			break;
		case COLL_DONA:
			n = "coll_dona.png";
			break;

		default:
			break;
		}

		return n;
	}

	public static int getColl(int cos) {
		// For example, body COS_DONA_2 (102) is above 6 and gets COLL_DONA, while COS_HOME_4 (4)
		// gets COLL_HOME.
		return esHomeColl(cos) ? COLL_HOME : COLL_DONA;
	}

}
