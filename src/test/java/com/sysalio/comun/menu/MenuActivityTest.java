/*
 * Robolectric tests drive the menu through its buttons and check what each click leads to: the
 * launcher layout, a new game when a question database is present, the language dialog when none
 * is, continuing a saved game, the daily coin reward and the settings screen. The helpers build a
 * menu with or without a database, click a view and return the intent it started, and flatten the
 * rivals to strings for comparison. Config, CoinsHelper and Shared keep stored values, so a value
 * one menu writes is read by the next menu built in the same test.
 */
package com.sysalio.comun.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.basededades.DialogSelectLanguage;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.versus.Personaje;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.helpers.Shared;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivityTest extends AppTestBase {

	/**
	 * setup runs the menu through create, start and resume, with no database installed.
	 */
	private static MenuActivity menu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private static ActivityController<MenuActivity> menuWithDb() throws Exception {
		ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class).setup();
		// The database is installed only after setup, so the menu has already run its first resume
		// without one.
		installDatabase(c.get(), 1);
		// Pausing and resuming runs the menu's resume step again, now with the database in place.
		return c.pause().resume();
	}

	/**
	 * Returns null when the click starts no activity; otherwise it takes that intent off the
	 * shadow's queue of started activities.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Each rival becomes number, name and fallen flag joined in one string, for example 3, a name
	 * and false; list equality then checks order and all three fields.
	 */
	private static List<String> rivals(Activity a) {
		List<String> l = new ArrayList<>();
		for (Personaje p : Config.getPersonatges(a)) {
			l.add(p.getNum() + p.getNom() + p.isEsCaigut());
		}
		return l;
	}

	@Test
	public void launcherShowsModeButtons() throws Exception {
		// The launcher activity is looked up through the package manager, so the test checks
		// whatever the package declares as its entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sysalio.ahoracaigo");
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		int[] ids = { R.id.buttonEntrena, R.id.buttonFacil, R.id.buttonNormal, R.id.buttonDificil };
		String[] texts = { "Training", "Easy", "Medium", "Hard" };
		for (int i = 0; i < 4; i++) {
			Button b = a.findViewById(ids[i]);
			assertTrue(b.isShown());
			assertEquals(texts[i], b.getText().toString());
		}
		// On a first launch there is no saved game, so the continue button stays hidden.
		assertFalse(a.findViewById(R.id.buttonContinuarPartida).isShown());
	}

	@Test
	public void modeButtonStartsNewGameOnBoard() throws Exception {
		MenuActivity m = menuWithDb().get();
		assertEquals(GameActivity.class.getName(), click(m, R.id.buttonDificil).getComponent().getClassName());
		assertEquals(Config.MODE_DIFICIL, Config.getMODE(m));
		List<Personaje> ps = Config.getPersonatges(m);
		// After a new game the first ten rivals are numbered 1 to 10 in order, and each has a
		// name.
		for (int i = 0; i < 10; i++) {
			assertEquals(i + 1, ps.get(i).getNum());
			assertFalse(ps.get(i).getNom().isEmpty());
		}
	}

	@Test
	public void modeButtonWithoutDatabaseOpensLanguageDialog() {
		MenuActivity m = menu();
		// Null means no activity started; the click opened a language dialog instead, and that
		// dialog keeps the id of the button that opened it.
		assertNull(click(m, R.id.buttonNormal));
		DialogSelectLanguage d = (DialogSelectLanguage) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(R.id.buttonNormal, d.id);
	}

	@Test
	public void continueStartsSavedGameKeepingRivals() throws Exception {
		ActivityController<MenuActivity> c = menuWithDb();
		MenuActivity m = c.get();
		// The game is built from the intent the Easy click produced, so it starts a saved game in
		// MODE_FACIL.
		GameActivity g = Robolectric.buildActivity(GameActivity.class, click(m, R.id.buttonFacil)).setup().get();
		assertEquals(11, g.gameHelper.getPersonatges().size());
		List<String> abans = rivals(m);
		// Resuming makes the menu check again and show the continue button now that a game exists.
		c.pause().resume();
		assertTrue(m.findViewById(R.id.buttonContinuarPartida).isShown());
		assertEquals(GameActivity.class.getName(), click(m, R.id.buttonContinuarPartida).getComponent().getClassName());
		assertEquals(Config.MODE_FACIL, Config.getMODE(m));
		// Matching rival strings show that continuing keeps the same rivals instead of drawing new
		// ones.
		assertEquals(abans, rivals(m));
	}

	@Test
	public void dailyRewardOnceADayAndStreak() {
		MenuActivity m = menu();
		// The first menu of the day gives one coin; a second menu on the same day leaves the count
		// at 1.
		assertEquals(1, CoinsHelper.getCoins(m));
		menu();
		assertEquals(1, CoinsHelper.getCoins(m));
		Calendar ahir = Calendar.getInstance();
		ahir.add(Calendar.DAY_OF_MONTH, -1);
		// Storing yesterday's time in the same pattern makes the next menu count a new day in the
		// streak.
		Shared.saveData(m, "DAYLY_REWARD", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(ahir.getTime()));
		menu();
		// Day two of the streak pays 2 coins, so the total becomes 1 + 2 = 3.
		assertEquals(2, CoinsHelper.getDaylyCoins(m));
		assertEquals(3, CoinsHelper.getCoins(m));
	}

	@Test
	public void settingsSavedAtOnceWithResultOk() {
		Intent i = click(menu(), R.id.buttonConfiguracio);
		MenuConfigActivity c = Robolectric.buildActivity(MenuConfigActivity.class, i).setup().get();
		c.findViewById(R.id.checkBoxSo).performClick();
		c.findViewById(R.id.checkBoxAutomatic).performClick();
		((SeekBar) c.findViewById(R.id.seekBarVelocitat)).setProgress(25);
		((SeekBar) c.findViewById(R.id.seekBarVelocitatAutomatic)).setProgress(0);
		// Settings are stored as soon as each widget changes: speed progress 25 reads back as 3.0
		// and automatic progress 0 as 500.
		assertTrue(Config.isSO(c));
		assertTrue(Config.getIsAutomatic(c));
		assertEquals(3.0f, Config.getVelocitat(c), 0.001f);
		assertEquals(500, Config.getVelocitatAutomatic(c));
		// The result is already RESULT_OK while the settings screen is still open.
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// Opening a new screen from the same intent loads the stored values back into its widgets.
		c = Robolectric.buildActivity(MenuConfigActivity.class, i).setup().get();
		assertTrue(((CheckBox) c.findViewById(R.id.checkBoxAutomatic)).isChecked());
		assertEquals(25, ((SeekBar) c.findViewById(R.id.seekBarVelocitat)).getProgress());
	}
}
