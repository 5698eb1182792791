/*
 * Tests the wildcard row, the wildcard purchase dialog and the links to the summary on the board.
 * board() starts a normal game and gives the first three characters prizes of 500, 1000 and 1500,
 * marking only the first two as fallen. It also saves one wildcard and sets the coin balance
 * before building the game activity. The points shown are therefore 500 + 1000 = 1500.
 * tapWildcard() clicks the third wildcard button and returns whatever alert dialog was shown last.
 */
package com.sysalio.ahoracaigo;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.resume.ResumeActivity;
import com.sysalio.ahoracaigo.versus.Personaje;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;

import java.util.ArrayList;

import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameHelperTest extends AppTestBase {

	GameActivity game;

	// A new game with 1500 points won, one wildcard left and the given coins
	private void board(int coins) {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Config.startGame(menu, true, Config.MODE_NORMAL);
		ArrayList<Personaje> ps = Config.getPersonatges(menu);
		for (int i = 0; i < 3; i++) {
			ps.get(i).setPremi(500 * i + 500);
			ps.get(i).setEsCaigut(i < 2);
		}
		Config.savePersonatges(menu, ps);
		Comodins.saveNumComodins(menu, 1);
		// Taking 99 coins off before adding the argument makes the balance match the test's
		// figure; for example, board(10) then shows "10".
		CoinsHelper.downCoins(menu, 99);
		CoinsHelper.upCoins(menu, coins);
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		idle();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private int[] row() {
		int[] r = new int[3];
		for (int i = 0; i < 3; i++) {
			// Reads the drawable resource each of the first three wildcard views was made from, so
			// green and red coins can be compared by id.
			r[i] = shadowOf(((ViewGroup) game.findViewById(R.id.linearComodins)).getChildAt(i).getBackground()).getCreatedFromResId();
		}
		return r;
	}

	private AlertDialog tapWildcard() {
		game.findViewById(R.id.buttonComodi3).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void boardBuysWildcardAndOpensSummary() {
		board(10);
		assertEquals("1,500 points", text(R.id.textViewDinero));
		assertEquals("10", text(R.id.nCoins));
		// One wildcard left shows as one green coin followed by two red ones.
		assertArrayEquals(new int[] { R.drawable.green_coin, R.drawable.red_coin, R.drawable.red_coin }, row());
		AlertDialog d = tapWildcard();
		assertTrue(shadowOf(d).getMessage().toString().startsWith("Buy one more wildcard for 10"));
		// A wildcard costs 10. With exactly 10 coins the balance drops to 0, the count rises to 2,
		// the second coin turns green and the dialog closes.
		d.getButton(BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, Comodins.getNumComodins(game));
		assertEquals("0", text(R.id.nCoins));
		assertEquals(R.drawable.green_coin, row()[1]);
		assertFalse(d.isShowing());
		// Both the points text and the confirm button open the summary screen.
		game.findViewById(R.id.textViewDinero).performClick();
		assertEquals(ResumeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		game.findViewById(R.id.buttonConfirmar).performClick();
		assertEquals(ResumeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wildcardWithoutCoinsOrAtMax() {
		board(9);
		AlertDialog d = tapWildcard();
		// The toast counter is reset after the dialog appears, so only toasts caused by the
		// positive button are counted.
		ShadowToast.reset();
		d.getButton(BUTTON_POSITIVE).performClick();
		idle();
		// With 9 coins, one short of the price, a single toast refuses the purchase. The wildcards
		// and coins are unchanged and the dialog stays open.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You do not have enough"));
		assertEquals(1, Comodins.getNumComodins(game));
		assertEquals(9, CoinsHelper.getCoins(game));
		assertTrue(d.isShowing());
		d.getButton(BUTTON_NEGATIVE).performClick();
		assertFalse(d.isShowing());
		// Once three wildcards are saved, the wildcard button shows no new dialog, so the latest
		// dialog is still the old one.
		Comodins.saveNumComodins(game, 3);
		assertSame(d, tapWildcard());
	}

	@Test
	public void rivalTapWithoutDatabaseClosesBoard() {
		board(0);
		// No database is installed here. A scene tap at (240, 420) finishes the board and starts
		// no activity.
		game.getEscena().onSceneTouchEvent(new TouchEvent(MotionEvent.ACTION_UP, 240, 420));
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
