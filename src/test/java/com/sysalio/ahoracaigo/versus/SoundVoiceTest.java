/*
 * Tests speech output, voice input and the sound setting on the versus screen. open() installs
 * database 2, starts a normal game, picks rival 1 with jugarVS, and sets the sound flag and the
 * music volume before the versus activity is created, so its setup sees both. The tests cover the
 * text-to-speech data check and init callbacks, the sound button, recognizer results filling the
 * answer field or a list of choices, copying the mask, reporting an error by mail, and returning
 * from the settings screen.
 */
package com.sysalio.ahoracaigo.versus;

import static android.app.Activity.RESULT_OK;
import static android.speech.tts.TextToSpeech.Engine.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;
import com.sysalio.comun.menu.MenuConfigActivity;
import com.sysalio.lib.activity.SendMailActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

public class SoundVoiceTest extends AppTestBase {

	private GameActivityVersus vs;
	private AudioManager audio;

	private void open(boolean so) throws Exception {
		open(so, 5);
	}

	private void open(boolean so, int volume) throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		installDatabase(menu, 2);
		menu.findViewById(R.id.buttonNormal).performClick();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		idle();
		// Calling jugarVS on the sprite at index 1 makes the board start the versus activity that
		// the controller is then built from.
		game.jugarVS(game.gameHelper.getPersonatges().get(1));
		Config.setSo(game, so);
		ActivityController<GameActivityVersus> c = Robolectric.buildActivity(GameActivityVersus.class, shadowOf(game).getNextStartedActivity());
		// The volume is set through the activity's audio service before setup, so the screen sees
		// it while starting.
		audio = (AudioManager) c.get().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		vs = c.setup().get();
	}

	private void click(int id) {
		vs.findViewById(id).performClick();
	}

	private String answer() {
		return ((TextView) vs.findViewById(R.id.editTextJugador)).getText().toString();
	}

	private void voice(Intent rec, String... words) {
		// Delivers recognizer results as if the speech activity returned RESULT_OK with these
		// words.
		shadowOf(vs).receiveResult(rec, RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
	}

	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private int soundImage() {
		return shadowOf(vs.findViewById(R.id.buttonSo).getBackground()).getCreatedFromResId();
	}

	@Test
	public void questionSpokenSoundToggledVoiceAndCopyFillAnswer() throws Exception {
		open(true);
		// With sound on, the screen starts by asking the engine to check its voice data; a passing
		// result makes it create a TextToSpeech.
		Intent check = shadowOf(vs).getNextStartedActivityForResult().intent;
		assertEquals(ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(vs).receiveResult(check, CHECK_VOICE_DATA_PASS, null);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The locale is marked available before onInit; the next test shows that without it the
		// sound is switched off.
		ShadowTextToSpeech.addLanguageAvailability(Config.getLocale());
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(vs.gameHelper.pregunta.getPregunta(), shadowOf(tts).getLastSpokenText());
		click(R.id.buttonSo);
		assertFalse(Config.isSO(vs));
		// Switching sound off stops speech, so the last spoken text is empty, and shows the no_so
		// image.
		assertEquals("", shadowOf(tts).getLastSpokenText());
		assertEquals(R.drawable.no_so, soundImage());
		click(R.id.buttonSo);
		assertTrue(Config.isSO(vs));
		click(R.id.buttonMicro);
		Intent rec = shadowOf(vs).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, rec.getAction());
		voice(rec, "otoño");
		// A single result goes straight into the answer field with its first letter made upper
		// case.
		assertEquals("Otoño", answer());
		voice(rec, "casa", "Casa", "cosa");
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listWords);
		// Three results of which two differ only in case become two choices; picking one fills the
		// field and closes the list dialog.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		assertEquals("Cosa", answer());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.buttonCopyResposta);
		// The copy button puts the current mask into the answer field.
		assertEquals(vs.gameHelper.pregunta.getEncriptada(), answer());
	}

	@Test
	public void speechProblemsTurnSoundOff() throws Exception {
		open(true);
		Intent check = shadowOf(vs).getNextStartedActivity();
		// A failed voice-data check switches sound off and offers to install data; accepting
		// starts the install action.
		shadowOf(vs).receiveResult(check, CHECK_VOICE_DATA_FAIL, null);
		assertFalse(Config.isSO(vs));
		yes();
		assertEquals(ACTION_INSTALL_TTS_DATA, shadowOf(vs).getNextStartedActivity().getAction());
		Config.setSo(vs, true);
		shadowOf(vs).receiveResult(check, CHECK_VOICE_DATA_PASS, null);
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// A pass followed by a successful init with the language not available still switches
		// sound off, and so does an init ERROR.
		assertFalse("language missing", Config.isSO(vs));
		Config.setSo(vs, true);
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
		assertFalse(Config.isSO(vs));
	}

	@Test
	public void mutedMusicStartsSilentAndSoundOnRaisesIt() throws Exception {
		// With music volume 0 the screen starts with sound off even though it was saved on.
		// Switching it on sets the music volume to half its maximum.
		open(true, 0);
		assertFalse(Config.isSO(vs));
		click(R.id.buttonSo);
		assertTrue(Config.isSO(vs));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void reportErrorMailsTextAndConfigResultRereadsSettings() throws Exception {
		open(false);
		click(R.id.buttonReportError);
		// Confirming the report dialog opens the mail screen; its send button builds a SENDTO
		// "mailto:" intent carrying the typed text.
		yes();
		Intent i = shadowOf(vs).getNextStartedActivity();
		assertEquals(SendMailActivity.class.getName(), i.getComponent().getClassName());
		SendMailActivity mail = Robolectric.buildActivity(SendMailActivity.class, i).setup().get();
		((TextView) mail.findViewById(com.sysalio.lib.R.id.editTextMail)).setText("Wrong answer");
		mail.findViewById(com.sysalio.lib.R.id.buttonSend).performClick();
		Intent sent = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sent.getAction());
		assertEquals("mailto:", sent.getDataString());
		assertEquals("Wrong answer", sent.getStringExtra(Intent.EXTRA_TEXT));
		click(R.id.buttonConfig);
		Intent cfg = shadowOf(vs).getNextStartedActivityForResult().intent;
		assertEquals(MenuConfigActivity.class.getName(), cfg.getComponent().getClassName());
		MenuConfigActivity config = Robolectric.buildActivity(MenuConfigActivity.class, cfg).setup().get();
		// The checkbox turns sound on, but the versus button still shows no_so until the settings
		// result arrives. That result also restarts the voice-data check.
		config.findViewById(R.id.checkBoxSo).performClick();
		assertTrue(((CheckBox) config.findViewById(R.id.checkBoxSo)).isChecked());
		assertEquals(R.drawable.no_so, soundImage());
		shadowOf(vs).receiveResult(cfg, shadowOf(config).getResultCode(), null);
		assertEquals(R.drawable.so, soundImage());
		assertEquals(ACTION_CHECK_TTS_DATA, shadowOf(vs).getNextStartedActivityForResult().intent.getAction());
	}
}
