/*
 * Starts a normal game with characters 2 and 5 fallen and the start time 125 seconds in the past.
 * It then opens the summary from the board's points text and checks the points, the fallen count
 * and the time played.
 */
package com.sysalio.ahoracaigo.resume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.versus.Personaje;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;
import com.sysalio.lib.helpers.Shared;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResumeActivityTest extends AppTestBase {

	private static String text(ResumeActivity r, int id) {
		return ((TextView) r.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsFallenPointsCountAndTime() {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Config.startGame(m, true, Config.MODE_NORMAL);
		ArrayList<Personaje> ps = Config.getPersonatges(m);
		ps.get(2).setEsCaigut(true);
		ps.get(5).setEsCaigut(true);
		Config.savePersonatges(m, ps);
		// 125000 ms is 2:05. The pattern accepts up to 02:09 to allow for time that passes before
		// the summary reads the clock.
		Shared.saveData(m, "TEMPS_COMENCA", System.currentTimeMillis() - 125000);
		GameActivity g = Robolectric.buildActivity(GameActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		g.findViewById(R.id.textViewDinero).performClick();
		ResumeActivity r = Robolectric.buildActivity(ResumeActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
		// The points won are the sum of the prizes of the two fallen characters.
		assertEquals("Points won: " + (ps.get(2).getPremi() + ps.get(5).getPremi()), text(r, R.id.textViewPunts));
		assertEquals("Rivals fallen: 2 of 10", text(r, R.id.textViewCaiguts));
		assertTrue(text(r, R.id.textViewTemps).matches("Time played: 02:0[5-9]"));
	}
}
