/*
 * Builds the versus screen for a hard game with characters 3 and 7 fallen and calls openFinish
 * directly. It checks the figures on the finish panel, that the ranking button opens the hard
 * leaderboard, and that continuing starts a new board in the same mode with no rivals fallen.
 */
package com.sysalio.ahoracaigo.versus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinishGameHelperTest extends AppTestBase {

	private static String text(GameActivityVersus vs, int id) {
		return ((TextView) vs.findViewById(id)).getText().toString();
	}

	@Test
	public void finishPanelShowsFiguresAndStartsNewGameInSameMode() throws Exception {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		installDatabase(m, 1);
		Config.startGame(m, true, Config.MODE_DIFICIL);
		ArrayList<Personaje> ps = Config.getPersonatges(m);
		ps.get(3).setEsCaigut(true);
		ps.get(7).setEsCaigut(true);
		Config.savePersonatges(m, ps);
		// Character 0 is saved as the opponent so the versus screen has someone to face.
		Config.saveContrincant(m, ps.get(0));
		GameActivityVersus vs = Robolectric.buildActivity(GameActivityVersus.class).setup().get();
		vs.openFinish();
		assertTrue(vs.findViewById(R.id.barraFinish).isShown());
		assertEquals("Points won: " + (ps.get(3).getPremi() + ps.get(7).getPremi()), text(vs, R.id.textViewPuntsFinish));
		assertEquals("Rivals fallen: 2 of 10", text(vs, R.id.textViewCaigutsFinish));
		assertEquals("Hard", text(vs, R.id.textViewRanking));
		vs.findViewById(R.id.buttonRanking).performClick();
		// The leaderboard is started for a result and carries its id in the "leaderboard_id"
		// extra.
		assertEquals("LEADERBOARD_ID_HARD", shadowOf(vs).getNextStartedActivityForResult().intent.getStringExtra("leaderboard_id"));
		vs.findViewById(R.id.buttonContinuar).performClick();
		Intent i = shadowOf(vs).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(vs.isFinishing());
		assertEquals(Config.MODE_DIFICIL, Config.getMODE(vs));
		assertEquals(0, Config.getContrincantsCaiguts(vs));
		// The new game draws fresh rivals: the names in slots 1 and 2 taken together differ from
		// the old ones.
		assertNotEquals(ps.get(1).getNom() + ps.get(2).getNom(), Config.getPersonatges(vs).get(1).getNom() + Config.getPersonatges(vs).get(2).getNom());
	}
}
