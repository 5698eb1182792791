/*
 * Drives the main board through Robolectric and checks where taps on it lead. board() installs
 * question database 1, builds a new menu, presses its normal-mode button and builds the game
 * activity from the intent the menu started. It then checks that the board holds eleven sprites:
 * the player first, then rivals numbered 1 to 10. tap() turns a camera point into window pixels,
 * sends a down and an up through the decor view, and returns the activity the board then starts.
 */
package com.sysalio.ahoracaigo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.buySkin.BuySkinActivity;
import com.sysalio.ahoracaigo.objects.Constants;
import com.sysalio.ahoracaigo.objects.PersonajeSprite;
import com.sysalio.ahoracaigo.versus.GameActivityVersus;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameActivityTest extends AppTestBase {

	private GameActivity board() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		installDatabase(menu, 1);
		// The game is started from a menu built after the database is installed, not from the one
		// used to install it.
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.buttonNormal).performClick();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		Vector<PersonajeSprite> ps = game.gameHelper.getPersonatges();
		assertNotNull(game.getEscena());
		// Index 0 is the player and indexes 1 to 10 are rivals whose getNum matches their
		// position.
		assertEquals(11, ps.size());
		assertTrue(ps.get(0).getPersonaje().esJugadorPrincipal());
		for (int i = 1; i <= 10; i++)
			assertEquals(i, ps.get(i).getPersonaje().getNum());
		return game;
	}

	// a finger's tap through the window at a camera point (480x500), placed on the surface as it shows on screen
	private static Intent tap(GameActivity game, float x, float y) {
		idle();
		View v = game.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The camera point is scaled by the view's size over Constants.WIDTH and HEIGHT, then
		// offset by the view's place in the window. For example, x = 240 on a view 960 wide at
		// left 0 becomes 240 * 960 / 480 = 480.
		float sx = at[0] + x * v.getWidth() / Constants.WIDTH, sy = at[1] + y * v.getHeight() / Constants.HEIGHT;
		View window = game.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sx, sy, 0));
		// The board is finishing after a tap that hands off to another screen, so a tap that hits
		// nothing fails here.
		assertTrue(game.isFinishing());
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void tapOnRivalOpensVersusAgainstIt() throws Exception {
		GameActivity game = board();
		// rival 1 stands in slot 0, at (180, 0), 120 wide
		Intent i = tap(game, 240, 60);
		assertEquals(GameActivityVersus.class.getName(), i.getComponent().getClassName());
		// Tapping a rival also saves it as the opponent, so the versus screen reads rival 1 with
		// the same name as on the board.
		assertEquals(1, Config.getContricant(game).getNum());
		assertEquals(game.gameHelper.getPersonatges().get(1).getPersonaje().getNom(), Config.getContricant(game).getNom());
	}

	@Test
	public void tapOnPlayerOpensSkinShop() throws Exception {
		GameActivity game = board();
		// the player stands at (180, 190)
		Intent i = tap(game, 240, 250);
		assertEquals(BuySkinActivity.class.getName(), i.getComponent().getClassName());
		// The shop gets the "isBackGame" flag, which makes it return to the board when it closes.
		assertTrue(i.getBooleanExtra("isBackGame", false));
	}
}
