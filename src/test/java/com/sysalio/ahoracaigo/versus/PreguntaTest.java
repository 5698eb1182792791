/*
 * Checks the masks Pregunta builds over 400 draws in each of four modes. Each mask keeps the
 * answer's length and hides only letters, with '_'. The easy mask hides a character only where the
 * normal mask also hides it. The share of letters left visible must be within 0.03 of the mode's
 * pair in factors. Answers are also compared ignoring case, accents and surrounding spaces.
 */
package com.sysalio.ahoracaigo.versus;

import static org.junit.Assert.*;

import com.sysalio.AppTestBase;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreguntaTest extends AppTestBase {

	private final MenuActivity m = Robolectric.buildActivity(MenuActivity.class).get();

	@Test
	public void masksHideOnlyLettersAndFollowModeFactors() {
		String r = "L'Hospitalet de Llobregat, 2 sí-o-no!";
		int[] modes = { Config.MODE_ENTRENA, Config.MODE_FACIL, Config.MODE_NORMAL, Config.MODE_DIFICIL };
		// Two values per mode, in the order of modes: the visible share for the normal mask, then
		// for the easy mask. For example, MODE_NORMAL expects 0.7 and 0.85.
		float[] factors = { .8f, .95f, .8f, .95f, .7f, .85f, .6f, .75f };
		for (int k = 0; k < 4; k++) {
			Config.saveMODE(m, modes[k]);
			int lletres = 0, normal = 0, facil = 0;
			for (int n = 0; n < 400; n++) {
				Pregunta p = new Pregunta(m, "?", r);
				String e = p.getEncriptada(), f = p.getEncriptadaFacil();
				// Punctuation, digits, spaces and accented letters keep their positions because
				// both masks stay the same length as the answer.
				assertEquals(r.length(), e.length());
				for (int i = 0; i < r.length(); i++) {
					char c = r.charAt(i);
					assertTrue(e.charAt(i) == c || Character.isLetter(c) && e.charAt(i) == '_');
					assertTrue(f.charAt(i) == c || e.charAt(i) == '_' && f.charAt(i) == '_');
					if (Character.isLetter(c)) {
						lletres++;
						normal += e.charAt(i) == c ? 1 : 0;
						facil += f.charAt(i) == c ? 1 : 0;
					}
				}
			}
			assertEquals(factors[2 * k], normal / (float) lletres, 0.03f);
			assertEquals(factors[2 * k + 1], facil / (float) lletres, 0.03f);
		}
	}

	@Test
	public void esCorrecteIgnoresCaseAccentsAndSurroundingSpaces() {
		Pregunta p = new Pregunta(m, "?", "Canción de cuna");
		assertTrue(p.esCorrecte("  CANCION DE CÚNA "));
		// A different word still fails, so only case, accents and outer spaces are ignored.
		assertFalse(p.esCorrecte("cancion de cama"));
	}
}
