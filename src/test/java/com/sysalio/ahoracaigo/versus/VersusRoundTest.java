/*
 * Plays versus rounds against rival 1. versus() installs database 2, starts a normal game, can
 * mark every other character as fallen, and taps the first rival slot on the board. It then
 * rewrites that rival's hit percent and sets its prize to 2000 before building the versus screen.
 * The helpers read views, type the answer, advance the looper clock, set the coin balance and
 * force the countdown to run out. The tests follow the player's answer turning green or red, the
 * machine's turn driven by buttons or by automatic 1700 ms steps, a fall and its prize, passing
 * with wildcards, time-outs, and buying help, time or wildcards with enough or too few coins.
 */
package com.sysalio.ahoracaigo.versus;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.Comodins;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.earnCoins.EarnCoinsActivity;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VersusRoundTest extends AppTestBase {

	/**
	 * Colours of the answer's span after a right and after a wrong answer.
	 */
	static final int GREEN = 0xFF44BC55, RED = 0xFFFF0000;
	GameActivityVersus vs;

	// New game, the rival in slot 0 tapped on the board, made to always (100) or never (-1) hit, with a 2000 prize
	private void versus(int tant, boolean othersFallen) throws Exception {
		installDatabase(Robolectric.buildActivity(MenuActivity.class).setup().get(), 2);
		// The database is installed through one menu, and a second menu built afterwards starts
		// the game.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.buttonNormal).performClick();
		if (othersFallen) {
			ArrayList<Personaje> ps = Config.getPersonatges(menu);
			for (int i = 1; i < ps.size(); i++) {
				ps.get(i).setEsCaigut(true);
			}
			Config.savePersonatges(menu, ps);
		}
		GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// (240, 60) is the middle of rival slot 0, the same point the board test taps.
		game.getEscena().onSceneTouchEvent(new TouchEvent(MotionEvent.ACTION_UP, 240, 60));
		Personaje p = Config.getContricant(game);
		assertEquals(1, p.getNum());
		p.setTantxCent(tant);
		p.setPremi(2000);
		Config.saveContrincant(game, p);
		vs = Robolectric.buildActivity(GameActivityVersus.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private View v(int id) {
		return vs.findViewById(id);
	}

	private void click(int id) {
		v(id).performClick();
	}

	private String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	private boolean shown(int id) {
		return v(id).getVisibility() == View.VISIBLE;
	}

	private void wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void type(String s) {
		((EditText) v(R.id.editTextJugador)).setText(s);
	}

	private int colour() {
		Spanned s = (Spanned) ((TextView) v(R.id.textViewResposta)).getText();
		ForegroundColorSpan[] f = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		// Returns 0 when the answer text has no colour span, which is what it shows before any
		// verdict or after the red flash clears.
		return f.length == 0 ? 0 : f[0].getForegroundColor();
	}

	private void coins(int n) {
		// Taking 999 off and then adding n leaves the balance at n for the assertions.
		CoinsHelper.downCoins(vs, 999);
		CoinsHelper.upCoins(vs, n);
	}

	// The timer is cut short so it runs out at once
	private AlertDialog expire() {
		// The countdown is restarted with 20 ms left, so 50 ms of looper time runs it past zero.
		// The method returns the more-time dialog, or null when the time-out opened none.
		vs.timeCancel();
		vs.timeRemaining = 20;
		vs.timeStart();
		wait(50);
		return vs.dialogMoreTime;
	}

	@Test
	public void rightAnswerThenMachineMissesAndFalls() throws Exception {
		versus(-1, false);
		Pregunta q = vs.gameHelper.pregunta;
		assertEquals(q.getPregunta(), text(R.id.textViewPregunta));
		String m = text(R.id.textViewResposta), r = q.getResposta();
		assertEquals(q.getEncriptada(), m);
		for (int k = 0; k < r.length(); k++) {
			// The answer first shows the mask: each character is either '_' or the answer's own
			// character at that place.
			assertTrue(m.charAt(k) == '_' || m.charAt(k) == r.charAt(k));
		}
		// The countdown starts at 45 seconds.
		assertEquals("45", text(R.id.textViewTime));
		// laid out on a phone's screen, each of these shows whole
		idle();
		Rect seen = new Rect();
		for (int id : new int[] { R.id.textViewPregunta, R.id.textViewResposta, R.id.textViewTime, R.id.editTextJugador, R.id.buttonReportError }) {
			// Each view's visible rectangle equals its full size, so none of them is clipped on
			// screen.
			assertTrue(v(id).getGlobalVisibleRect(seen) && seen.width() == v(id).getWidth() && seen.height() == v(id).getHeight());
		}
		type(q.getResposta());
		click(R.id.buttonConfirmar);
		// A right answer paints green and passes the turn to the machine.
		assertEquals(GREEN, colour());
		assertFalse(vs.gameHelper.isUserTurn);
		assertTrue(text(R.id.textViewInformacio).startsWith("Well done"));
		click(R.id.buttonCanviarTurno);
		// With a hit percent of -1 the machine misses, falls and reveals the prize button.
		assertTrue(text(R.id.textViewInformacio).contains("got it wrong and falls"));
		assertTrue(shown(R.id.buttonPremi));
		click(R.id.buttonPremi);
		assertEquals("2.000 points", text(R.id.textViewPremi));
		click(R.id.buttonContinuar2);
		Intent i = shadowOf(vs).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(vs.isFinishing());
		GameActivity game = Robolectric.buildActivity(GameActivity.class, i).setup().get();
		assertEquals("2.000 points", ((TextView) game.findViewById(R.id.textViewDinero)).getText().toString());
		// Back on the board the fallen rival's sprite is gone, leaving 10 instead of 11, and its
		// saved record is marked fallen. Tapping its slot therefore starts nothing.
		assertEquals(10, game.gameHelper.getPersonatges().size());
		assertTrue(Config.getPersonatges(game).get(0).isEsCaigut());
		game.getEscena().onSceneTouchEvent(new TouchEvent(MotionEvent.ACTION_UP, 240, 60));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void wrongAnswerFlashesRedAndKeepsTurnThenNextConfirms() throws Exception {
		versus(100, false);
		type("xyz");
		click(R.id.buttonConfirmar);
		assertEquals(RED, colour());
		assertTrue(text(R.id.textViewInformacio).startsWith("That is not right"));
		assertTrue(vs.gameHelper.isUserTurn);
		// The red flash clears after 1500 ms and the mask comes back.
		wait(1500);
		assertEquals(0, colour());
		assertEquals(vs.gameHelper.pregunta.getEncriptada(), text(R.id.textViewResposta));
		type(vs.gameHelper.pregunta.getResposta());
		((EditText) v(R.id.editTextJugador)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals(GREEN, colour());
		assertFalse(vs.gameHelper.isUserTurn);
		assertTrue(shown(R.id.buttonCanviarTurno));
		assertFalse(shown(R.id.buttonsBotGame));
		click(R.id.buttonCanviarTurno);
		// With a hit percent of 100 the machine gets it right, shown in green. The turn is back
		// with the player, and a further button returns the answer controls.
		assertTrue(vs.gameHelper.isUserTurn);
		assertEquals(GREEN, colour());
		assertTrue(text(R.id.textViewInformacio).contains("got it right"));
		assertTrue(shown(R.id.buttonVolverTurnoAJugador));
		click(R.id.buttonVolverTurnoAJugador);
		assertTrue(text(R.id.textViewInformacio).startsWith("It is your turn"));
		assertTrue(shown(R.id.buttonsBotGame));
		assertTrue(shown(R.id.layoutEditTextJugador));
	}

	@Test
	public void automaticMachineHitsThenGivesTurnBack() throws Exception {
		versus(100, false);
		// In automatic mode the machine's turn advances by itself in 1700 ms steps instead of by
		// buttons.
		Config.setIsAcutomatic(vs, true);
		type(vs.gameHelper.pregunta.getResposta());
		click(R.id.buttonConfirmar);
		wait(1700);
		assertTrue(text(R.id.textViewInformacio).endsWith("turn"));
		assertFalse(shown(R.id.layoutEditTextJugador));
		click(R.id.buttonPassar);
		click(R.id.buttonConfirmar);
		// Pass and confirm pressed at this point leave all three wildcards, and the turn stays
		// with the machine.
		assertEquals(3, Comodins.getNumComodins(vs));
		assertFalse(vs.gameHelper.isUserTurn);
		wait(1700);
		assertTrue(text(R.id.textViewInformacio).contains("got it right"));
		wait(1700);
		// Two more steps show the machine's right answer, then hand the turn and the answer field
		// back to the player.
		assertTrue(text(R.id.textViewInformacio).startsWith("It is your turn"));
		assertTrue(shown(R.id.layoutEditTextJugador));
	}

	@Test
	public void automaticMissWithAllFallenGoesToFinish() throws Exception {
		versus(-1, true);
		Config.setIsAcutomatic(vs, true);
		type(vs.gameHelper.pregunta.getResposta());
		click(R.id.buttonConfirmar);
		wait(3400);
		// Two 1700 ms steps are not enough for the prize button to appear.
		assertFalse(shown(R.id.buttonPremi));
		// the third 1700 ms step, with room for the frames the screen draws between steps
		wait(1800);
		assertTrue(shown(R.id.buttonPremi));
		click(R.id.buttonPremi);
		click(R.id.buttonContinuar2);
		// With every rival fallen, continuing after the prize opens the finish panel instead of
		// returning to the board.
		assertTrue(shown(R.id.barraFinish));
		assertFalse(shown(R.id.barraGame));
		assertEquals("Rivals fallen: 10 of 10", text(R.id.textViewCaigutsFinish));
	}

	@Test
	public void passSpendsWildcardOrEndsGame() throws Exception {
		versus(100, false);
		click(R.id.buttonPassar);
		// A pass costs a wildcard: 3 become 2, the third coin turns red and the turn goes to the
		// machine.
		assertEquals(2, Comodins.getNumComodins(vs));
		assertTrue(text(R.id.textViewInformacio).contains("Wildcards left: 2"));
		assertEquals(R.drawable.red_coin, shadowOf(v(R.id.buttonComodi3).getBackground()).getCreatedFromResId());
		assertFalse(vs.gameHelper.isUserTurn);
		assertTrue(shown(R.id.buttonCanviarTurno));
		click(R.id.buttonCanviarTurno);
		click(R.id.buttonVolverTurnoAJugador);
		// With no wildcards left, a pass ends the game, and continuing leads to the finish panel.
		Comodins.saveNumComodins(vs, 0);
		click(R.id.buttonPassar);
		assertTrue(vs.gameHelper.isGameOver);
		assertTrue(shown(R.id.buttonContinuar2));
		assertFalse(shown(R.id.buttonsBotGame));
		click(R.id.buttonContinuar2);
		assertTrue(shown(R.id.barraFinish));
	}

	@Test
	public void timeOutDeclinedLosesWildcard() throws Exception {
		versus(100, false);
		AlertDialog d = expire();
		assertTrue(d.isShowing());
		assertEquals("Time is up!", shadowOf(d).getTitle().toString());
		// Declining more time costs a wildcard (3 to 2) and passes the turn.
		d.getButton(BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertEquals(2, Comodins.getNumComodins(vs));
		assertTrue(text(R.id.textViewInformacio).contains("You lose a wildcard, 2 left"));
		assertFalse(vs.gameHelper.isUserTurn);
	}

	@Test
	public void timeOutWithRightAnswerConfirmsIt() throws Exception {
		versus(100, false);
		type(vs.gameHelper.pregunta.getResposta());
		// If the typed answer is right when time runs out, it is confirmed instead of a dialog
		// being shown.
		assertNull(expire());
		assertEquals(GREEN, colour());
		assertFalse(vs.gameHelper.isUserTurn);
	}

	@Test
	public void moreTimeCostsFiveThenSixAndAdds45s() throws Exception {
		versus(100, false);
		coins(11);
		AlertDialog d = expire();
		// The first extension costs 5 coins and the second 6, so 11 becomes 6 and then 0. Each
		// adds 45000 ms, the shown time resets to "45", and the countdown keeps running.
		assertTrue(shadowOf(d).getMessage().toString().startsWith("Get 45 more seconds for 5"));
		long t = vs.timeRemaining;
		d.getButton(BUTTON_POSITIVE).performClick();
		assertEquals(t + 45000, vs.timeRemaining);
		assertEquals("45", text(R.id.textViewTime));
		assertEquals(6, CoinsHelper.getCoins(vs));
		assertFalse(d.isShowing());
		wait(10);
		assertTrue(vs.timeRemaining < t + 45000);
		d = expire();
		assertTrue(shadowOf(d).getMessage().toString().startsWith("Get 45 more seconds for 6"));
		d.getButton(BUTTON_POSITIVE).performClick();
		assertEquals(0, CoinsHelper.getCoins(vs));
	}

	@Test
	public void helpAndWildcardAreBought() throws Exception {
		versus(100, false);
		coins(12);
		click(R.id.buttonTreureResposta);
		AlertDialog d = vs.dialogHelp;
		// Help costs 2 coins (12 to 10) and swaps the mask for the easy one. A wildcard then costs
		// 10 (10 to 0) and raises the count from 2 to 3.
		assertTrue(shadowOf(d).getMessage().toString().contains("for 2"));
		d.getButton(BUTTON_POSITIVE).performClick();
		assertEquals(10, CoinsHelper.getCoins(vs));
		assertEquals(vs.gameHelper.pregunta.getEncriptadaFacil(), text(R.id.textViewResposta));
		Comodins.saveNumComodins(vs, 2);
		click(R.id.buttonComodi1);
		d = vs.dialogMoreComodins;
		assertTrue(shadowOf(d).getMessage().toString().contains("for 10"));
		d.getButton(BUTTON_POSITIVE).performClick();
		assertEquals(0, CoinsHelper.getCoins(vs));
		assertEquals(3, Comodins.getNumComodins(vs));
		assertEquals(R.drawable.green_coin, shadowOf(v(R.id.buttonComodi3).getBackground()).getCreatedFromResId());
		ShadowToast.reset();
		click(R.id.buttonComodi1);
		idle();
		// With three wildcards the button only shows a toast and leaves dialogMoreComodins null.
		assertNull(vs.dialogMoreComodins);
		assertEquals("You already have all the wildcards", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void extrasWithTooFewCoinsChargeNothing() throws Exception {
		versus(100, false);
		coins(1);
		Comodins.saveNumComodins(vs, 2);
		String mask = text(R.id.textViewResposta);
		click(R.id.buttonTreureResposta);
		click(R.id.buttonComodi1);
		// With 1 coin, each of the three paid dialogs answers its positive button with a single
		// toast and stays open; its neutral button opens the earn-coins screen.
		AlertDialog[] ds = { expire(), vs.dialogHelp, vs.dialogMoreComodins };
		for (AlertDialog d : ds) {
			ShadowToast.reset();
			d.getButton(BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You do not have enough"));
			assertEquals(1, ShadowToast.shownToastCount());
			assertTrue(d.isShowing());
			d.getButton(BUTTON_NEUTRAL).performClick();
			assertEquals(EarnCoinsActivity.class.getName(), shadowOf(vs).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(1, CoinsHelper.getCoins(vs));
		assertEquals(2, Comodins.getNumComodins(vs));
		assertEquals(mask, text(R.id.textViewResposta));
		// Nothing was charged, no wildcard was added, the mask was kept and no time was added, so
		// the countdown stays below 100 ms.
		assertTrue(vs.timeRemaining < 100);
	}
}
