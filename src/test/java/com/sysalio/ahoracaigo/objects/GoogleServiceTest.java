/*
 * Checks that pushAchivements sends a score of 2500 to the medium leaderboard and 3 steps to the
 * fallen achievement only after onStart has run; before that, nothing is recorded.
 */
package com.sysalio.ahoracaigo.objects;

import static org.junit.Assert.*;

import com.google.android.gms.games.Games;
import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoogleServiceTest extends AppTestBase {

	@Test
	public void pushAchivementsReachesPlayGamesOnlyWhenSignedIn() {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		GoogleService g = new GoogleService(m);
		// The recorded scores and steps are cleared first, so entries left by earlier tests cannot
		// satisfy the checks.
		Games.Leaderboards.scores.clear();
		Games.Achievements.steps.clear();
		g.pushAchivements(3, 2500);
		assertTrue(Games.Leaderboards.scores.isEmpty() && Games.Achievements.steps.isEmpty());
		g.onStart();
		g.pushAchivements(3, 2500);
		assertEquals(Long.valueOf(2500), Games.Leaderboards.scores.get(m.getString(R.string.leaderboard_medio)));
		assertEquals(Integer.valueOf(3), Games.Achievements.steps.get(m.getString(R.string.achievement_caiguts)));
	}
}
