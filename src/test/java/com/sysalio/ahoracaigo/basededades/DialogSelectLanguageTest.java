/*
 * Tests the language picker opened from the menu. pickSpanish() opens the dialog from a given menu
 * view, clicks list position 1, lets the main looper run and returns the dialog. The tests cover
 * four cases: downloading from a question-file server started locally, which installs SOLA_ES.rar
 * and launches an easy game; switching to a language already installed without a download; a pick
 * with no server running; and the questions handed out in easy mode.
 */
package com.sysalio.ahoracaigo.basededades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.versus.Pregunta;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;

import example.files.QuestionFileServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogSelectLanguageTest extends AppTestBase {

	private MenuActivity menu;

	// Opens the dialog from a view of the menu and clicks the Spanish row
	private DialogSelectLanguage pickSpanish(int view) {
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(view).performClick();
		DialogSelectLanguage d = (DialogSelectLanguage) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Pending main-thread work runs before the list is read, so its adapter is ready.
		idle();
		ListView lv = d.listViewLanguage;
		// The adapter's own row view for position 1 is passed to the click, so the listener sees a
		// real row.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		idle();
		return d;
	}

	private File spanish() {
		return new File(databases(), "SOLA_ES.rar");
	}

	@Test
	public void pickingALanguageDownloadsItAndStartsTheGame() throws Exception {
		QuestionFileServer server = QuestionFileServer.start();
		DialogSelectLanguage d;
		try {
			d = pickSpanish(R.id.buttonFacil);
		} finally {
			// Stopping the server in finally keeps it from outliving a failed pick and serving
			// later tests.
			server.stop();
		}
		assertTrue(spanish().isFile());
		assertFalse(ParamsBDD.needInstallDB(menu));
		// Language id 2 becomes the active one, the default Locale switches to "es" and the menu's
		// flag shows the es drawable.
		assertEquals(2, ParamsBDD.getActualIntDBLenguage(menu));
		assertFalse(d.isShowing());
		assertEquals("es", Locale.getDefault().getLanguage());
		assertEquals(R.drawable.es, shadowOf(menu.findViewById(R.id.imageViewIdioma).getBackground()).getCreatedFromResId());
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		// Since the dialog was opened from the easy-mode button, the game it starts is saved as
		// MODE_FACIL.
		assertEquals(Config.MODE_FACIL, Config.getMODE(menu));
	}

	@Test
	public void installedLanguageSwitchesWithoutDownload() throws Exception {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		installDatabase(m, 2);
		// Making language 1 active means picking Spanish, already installed as 2, is a switch
		// rather than a first install.
		ParamsBDD.saveLanguage(m, 1);
		DialogSelectLanguage d = pickSpanish(R.id.imageViewIdioma);
		assertEquals(2, ParamsBDD.getActualIntDBLenguage(menu));
		// a download would have deleted the file first, then failed
		assertTrue(spanish().isFile());
		// The dialog stays open right after the switch and closes only after 500 ms of looper
		// time.
		assertTrue(d.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(d.isShowing());
	}

	@Test
	public void serverDownShowsToastAndKeepsLanguage() {
		DialogSelectLanguage d = pickSpanish(R.id.buttonFacil);
		// No server is running here, so the pick shows the need_internet toast. Language 1 stays
		// active, 2 still needs installing and no game starts.
		assertEquals(menu.getString(R.string.need_internet), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ParamsBDD.getActualIntDBLenguage(menu));
		assertTrue(ParamsBDD.needInstallDB(menu, 2));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void easyModeGivesOnlyEasyDecryptedQuestions() throws Exception {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		installDatabase(m, 2);
		Config.saveMODE(m, Config.MODE_FACIL);
		// Each of 20 drawn questions must match a line "1|question|answer" in the Spanish source
		// file, so easy mode only hands out entries whose first field is 1.
		List<String> llista = Files.readAllLines(new File("stubs/example/files/ES.txt").toPath());
		for (int n = 0; n < 20; n++) {
			Pregunta p = SelectsBDD.fillPregunta(m);
			assertTrue(p.getPregunta(), llista.contains("1|" + p.getPregunta() + "|" + p.getResposta()));
		}
	}
}
