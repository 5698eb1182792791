package com.sysalio.comun.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.versus.GameActivityVersus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTestBase {

	@Test
	public void flow() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		installDatabase(menu, 2);
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.buttonNormal).performClick();
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		GameActivity game = Robolectric.buildActivity(GameActivity.class, i).setup().get();
		idle();
		System.out.println("scene " + game.getEscena() + " helper " + game.gameHelper.getPersonatges().size());
		game.jugarVS(game.gameHelper.getPersonatges().get(1));
		i = shadowOf(game).getNextStartedActivity();
		GameActivityVersus vs = Robolectric.buildActivity(GameActivityVersus.class, i).setup().get();
		idle();
		System.out.println("pregunta " + vs.gameHelper.pregunta.getPregunta() + " / " + vs.gameHelper.pregunta.getEncriptada());
	}
}
