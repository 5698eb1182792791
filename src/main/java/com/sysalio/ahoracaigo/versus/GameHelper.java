/*
 * Runs one versus round of a word-guessing game between the player and a computer opponent,
 * driving the views of GameActivityVersus. The constructor binds views, paints both characters
 * from layered asset images and starts the text-to-speech data check. start() then shows whose
 * turn it is and draws a question, which restarts the activity's timer. Answers typed, spoken or
 * copied go through respospondre, and the opponent's result comes from contrincant.tocaEncertar().
 * The flags isUserTurn, isGameOver, hasEncertat and haPagatAJuda are shared by onClick and by
 * delayed Handler callbacks. In automatic mode those callbacks chain the turns; otherwise buttons
 * do, until the user loses with no comodins left or the opponent misses and is saved as fallen.
 */
package com.sysalio.ahoracaigo.versus;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalio.ahoracaigo.Comodins;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.basededades.ParamsBDD;
import com.sysalio.ahoracaigo.basededades.SelectsBDD;
import com.sysalio.ahoracaigo.buySkin.Skins;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.earnCoins.EarnCoinsActivity;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuConfigActivity;
import com.sysalio.lib.activity.SendMailActivity;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.java.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.acra.ACRA;

/**
 * Implements TextToSpeech.OnInitListener so that the engine created in onActivityResult reports
 * back to onInit once it is ready.
 */
public class GameHelper implements TextToSpeech.OnInitListener {

	/**
	 * Request codes that onActivityResult uses to tell apart voice recognition, the TTS data check
	 * and the config menu.
	 */
	private final int REQUEST_CODE_TEXT = 1001;
	private final int MY_DATA_CHECK_CODE = 1002;
	private final int REQUEST_CONFIG = 1003;
	/**
	 * Placeholder names, replaced in the constructor by the names of the player and opponent
	 * characters.
	 */
	private String nomJugador = "Joan";
	private String nomContrincant = "nomContrincant";
	private Personaje contrincant = null;
	private Personaje jugador = null;
	/**
	 * Current question. It is replaced on every setNewPregunta, and a null result there closes the
	 * activity rather than being stored for use.
	 */
	public Pregunta pregunta;
	/**
	 * Once true, onClick ignores every gameplay button; only error report, prize and continue
	 * still respond.
	 */
	public boolean isGameOver = false;
	/**
	 * Set only when the user falls with no comodins left. Together with haGuanyataTots it decides
	 * whether continuing opens the finish screen.
	 */
	private boolean hasPerdut = false;
	/**
	 * Flipped only by changeTurn. Most UI and speech decisions read it, including the delayed
	 * runnables that fire after the turn may have changed.
	 */
	public boolean isUserTurn = true;
	/**
	 * Set when the easy hint is shown. It picks which encrypted form is redrawn after a wrong
	 * answer and is cleared on every turn change.
	 */
	public boolean haPagatAJuda = false;
	/**
	 * Set when the user answers correctly. The manual turn-change button consumes it to draw a
	 * fresh question before the opponent plays.
	 */
	private boolean hasEncertat = false;
	/**
	 * Exists only after the TTS data check passes, and is null again after finish(); every speak
	 * call checks it first.
	 */
	private TextToSpeech mTts;
	private GameActivityVersus gameActivity;
	private TextView textViewPregunta;
	private TextView textViewResposta;
	private EditText editTextJugador;
	private Button buttonSo;
	private Button nCoins;
	private LinearLayout linearLayoutTorn;
	private LinearLayout linearComodins;
	private TextView textViewInformacio;
	private Button buttonPremi;
	public Dialog dialogChooseAnswer;

	/**
	 * Order matters here: buttonSo must be bound before setConfigParams, which sets its icon, and
	 * both characters must be loaded from Config before carregarPJ and the name reads.
	 */
	public GameHelper(GameActivityVersus gam) {
		gameActivity = gam;
		textViewPregunta = (TextView) findViewById(R.id.textViewPregunta);
		textViewResposta = (TextView) findViewById(R.id.textViewResposta);
		Typeface type = Typeface.createFromAsset(gameActivity.getAssets(), "fuentes/VeraMono.ttf");
		textViewResposta.setTypeface(type, Typeface.BOLD);
		editTextJugador = (EditText) findViewById(R.id.editTextJugador);
		editTextJugador.setTypeface(type, Typeface.BOLD);
		// Submits on the keyboard Next action or a hardware Enter key-down, but only on the user's
		// turn. The event is null for IME actions, hence the null check. Returning true consumes
		// the action either way.
		editTextJugador.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (isUserTurn) {
						comprovarConfirmacio();
						gam.haJugat = true;
					}
					handled = true;
				}// END if
				return handled;
			}
		});
		buttonSo = (Button) findViewById(R.id.buttonSo);
		nCoins = (Button) findViewById(R.id.nCoins);
		// Refreshes the sound icon and, if sound is on, launches the TTS data check, whose result
		// arrives later in onActivityResult.
		setConfigParams();
		buttonClickEffect(R.id.buttonPassar);
		buttonClickEffect(R.id.buttonConfirmar);
		buttonClickEffect(R.id.buttonPremi);
		buttonClickEffect(R.id.buttonContinuar);
		buttonClickEffect(R.id.buttonContinuar2);
		buttonClickEffect(R.id.buttonMicro, 1.2f);
		buttonClickEffect(R.id.buttonTreureResposta, 1.2f);
		buttonClickEffect(R.id.buttonReportError, 1.2f);
		buttonClickEffect(R.id.buttonConfig, 1.2f);
		buttonClickEffect(R.id.buttonCopyResposta, 1.2f);
		buttonClickEffect(R.id.buttonCanviarTurno);
		buttonClickEffect(R.id.buttonVolverTurnoAJugador);

		Idioma.saveLanguageApp(gameActivity, ParamsBDD.getActualIntDBLenguage(gameActivity));
		linearLayoutTorn = (LinearLayout) findViewById(R.id.linearLayoutTorn);
		linearComodins = (LinearLayout) findViewById(R.id.linearComodins);
		textViewInformacio = (TextView) findViewById(R.id.textViewInformacio);
		buttonPremi = (Button) findViewById(R.id.buttonPremi);
		// Stays hidden until the opponent falls; laMaquinaCau shows it.
		buttonPremi.setVisibility(View.GONE);
		setSoundImage();

		contrincant = Config.getContricant(gameActivity);
		if (contrincant == null) {
			Logs.error(" personatge  == null");
		} else {
			Logs.warn("Jugar VS " + contrincant.getNum() + " tantXCent " + contrincant.getTantXcent() + " premi " + contrincant.getPremi());
		}
		jugador = Config.getJugador(gameActivity);
		// Needs both jugador and contrincant already set, because carregarPJ does nothing when
		// either is null.
		carregarPJ();
		nomJugador = jugador.getNom();
		nomContrincant = contrincant.getNom();
		Comodins.pintarLinia(gameActivity, linearComodins);
	}

	/**
	 * Reloads the player from Config, then paints both figures and their name buttons. It is
	 * skipped when either character is missing.
	 */
	public void carregarPJ() {
		if (jugador != null && contrincant != null) {
			jugador = Config.getJugador(gameActivity);
			loadDataFromAssetJugador();
			loadDataFromAsset();
			((Button) findViewById(R.id.nomPersonatge)).setText(jugador.getNom());
			((Button) findViewById(R.id.nomPersonatge2)).setText(contrincant.getNom());
		}
	}

	/**
	 * Builds the player's figure from four stacked asset images, each file name resolved through
	 * Skins from the character's indices. An IOException stops the remaining layers silently and
	 * leaves the earlier ones drawn.
	 */
	public void loadDataFromAssetJugador() {
		try {
			Personaje p = jugador;
			Logs.info("fons " + p.getFons() + " cos " + p.getCos() + " cara " + p.getCara());
			String path = "gfx/";
			path += getPathPantalla();
			InputStream ims;
			ims = gameActivity.getAssets().open(path + Skins.getNomFons(p.getFons()));
			setImage(R.id.fonsPersonatge, ims);
			ims = gameActivity.getAssets().open(path + Skins.getNomColl(p.getColl()));
			setImage(R.id.collPersonatge, ims);
			ims = gameActivity.getAssets().open(path + Skins.getNomCos(p.getCos()));
			setImage(R.id.cosPersonatge, ims);
			ims = gameActivity.getAssets().open(path + Skins.getNomCap(p.getCara()));
			setImage(R.id.caraPersonatge, ims);
		} catch (IOException ex) {}
	}

	/**
	 * Same layering as loadDataFromAssetJugador, but for the opponent and into the views with the
	 * 2 suffix.
	 */
	public void loadDataFromAsset() {
		try {
			Personaje p = contrincant;
			Logs.info("fons " + p.getFons() + " cos " + p.getCos() + " cara " + p.getCara());
			String path = "gfx/";
			path += getPathPantalla();
			InputStream ims;
			ims = gameActivity.getAssets().open(path + Skins.getNomFons(p.getFons()));
			setImage(R.id.fonsPersonatge2, ims);
			ims = gameActivity.getAssets().open(path + Skins.getNomColl(p.getColl()));
			setImage(R.id.collPersonatge2, ims);
			ims = gameActivity.getAssets().open(path + Skins.getNomCos(p.getCos()));
			setImage(R.id.cosPersonatge2, ims);
			ims = gameActivity.getAssets().open(path + Skins.getNomCap(p.getCara()));
			setImage(R.id.caraPersonatge2, ims);
		} catch (IOException ex) {		}
	}

	/**
	 * Picks the asset subfolder under gfx/. A screen of normal size or smaller with density below
	 * 2.0 uses drawable-mdpi/; for example a normal phone at 1.5 does. A large tablet at 1.0, or
	 * any screen at 2.0 or more, reads straight from gfx/.
	 */
	private String getPathPantalla() {
		if ((gameActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL
				&& (gameActivity.getResources().getDisplayMetrics().density < 2.0)) {
			return "drawable-mdpi/";
		} else {
			return ""; // "drawable/" no fa falta ficarho crea conficio
		}
	}

	/**
	 * Maps display density to a bucket name by descending thresholds. For example, 2.625 fails the
	 * 3.0 test and passes 2.0, so it gives xhdpi; anything under 1.0 gives ldpi.
	 */
	private static String getDensityName(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		if (density >= 4.0) {
			return "xxxhdpi";
		}
		if (density >= 3.0) {
			return "xxhdpi";
		}
		if (density >= 2.0) {
			return "xhdpi";
		}
		if (density >= 1.5) {
			return "hdpi";
		}
		if (density >= 1.0) {
			return "mdpi";
		}
		return "ldpi";
	}

	/**
	 * Decodes the stream into a Drawable, sets it as the view's background, then closes the
	 * stream.
	 */
	private void setImage(int idButton, InputStream ims) throws IOException {
		// load image as Drawable
		Drawable d = Drawable.createFromStream(ims, null);
		// set image as the button background
		findViewById(idButton).setBackgroundDrawable(d);
		ims.close();
	}

	/**
	 * Hides the soft keyboard and makes buttonSo focusable in touch mode, so focus can leave the
	 * answer field.
	 */
	public void hideKeyboard() {
		InputMethodManager in = (InputMethodManager) gameActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(editTextJugador.getApplicationWindowToken(), 0);
		// quitem focus a editTextJugador amb aixo l'usuari no pot tocar el edit
		// text jugador aixi no canviara el teclat fins que li doni l'usuari
		buttonSo.setFocusableInTouchMode(true);
		buttonSo.setFocusable(true);
	}

	/**
	 * Shows the turn UI, then draws a new question. That question also restarts the timer. The
	 * timer image is shown in every mode except MODE_ENTRENA.
	 */
	public void start() {
		changeTurnInterficie();
		setNewPregunta();
		if (Config.getMODE(gameActivity) != Config.MODE_ENTRENA) {
			findViewById(R.id.imageViewTime).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs at construction and again when the config menu returns RESULT_OK, so a changed sound
	 * setting takes effect.
	 */
	private void setConfigParams() {
		setSoundImage();
		startSpeach();
	}

	/**
	 * Draws a question from the database; none left closes the activity. The question is spoken
	 * only on the user's turn, and the timer restarts with the current turn passed in.
	 */
	private void setNewPregunta() {
		pregunta = SelectsBDD.fillPregunta(gameActivity);
		if (pregunta == null) {
			gameActivity.finish();
		} else {
			Logs.debug("resposta : " + pregunta.getResposta());
			omplirPregunta();
			omplirResposta();
			if (isUserTurn) {
				speakDefinicio();
			}
			gameActivity.restartTime(isUserTurn);
		}
	}

	private void omplirPregunta() {
		textViewPregunta.setText(pregunta.getPregunta());
	}

	private void omplirResposta() {
		// posar r-r-r-r-r-r ho feia el fillPregunta de la pregunta
		textViewResposta.setText(pregunta.getEncriptada());
	}

	/**
	 * Shows the easier encrypted form and records that the hint was used, so a wrong answer
	 * redraws this form instead of the harder one.
	 */
	public void omplirRespostaFacil() {
		haPagatAJuda = true;
		textViewResposta.setText(pregunta.getEncriptadaFacil());
	}

	private View findViewById(int id) {
		return gameActivity.findViewById(id);
	}

	/**
	 * Only with sound on, asks the platform TTS data-check activity whether voice data is present;
	 * the answer comes back under MY_DATA_CHECK_CODE. Any failure to launch turns sound off.
	 */
	private void startSpeach() {
		if (isSound()) {
			try {
				// mirem si el mobil supon generacio
				Intent checkIntent = new Intent();
				checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				gameActivity.startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
			} catch (Exception ex) {
				setSound(false);
			}
		}
	}

	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		gameActivity.isVoiceReconaicer = false;
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				finish();
				if (Util.hasIceCreamSandwich() && Util.isAppInstalled(gameActivity, "com.google.android.tts")) {
					// aqui no fa falta mirar el lenguage xq utilitza el
					// android.
					mTts = new TextToSpeech(gameActivity, this, "com.google.android.tts");
					Logs.warn("com.google.android.tts");
				} else {
					mTts = new TextToSpeech(gameActivity, this);
				}
			} else {
				setSound(false);
				showDialogInstallTTS();
			}
		} else if (requestCode == REQUEST_CODE_TEXT && resultCode == gameActivity.RESULT_OK) {
			voiceRecognizeResponse(data);
		} else if (requestCode == REQUEST_CONFIG && resultCode == gameActivity.RESULT_OK) {
			setConfigParams();
		}
	}

	/**
	 * Removes duplicate matches, then fills the field directly for one match or opens a pick list
	 * for several; an empty list does nothing. It never submits, so the user still confirms. For
	 * example, Casa, casa, Cosa becomes Casa, Cosa and opens the list.
	 */
	private void voiceRecognizeResponse(Intent data) {
		// Fill the list view with the strings the recognizer thought it
		// could have heard
		final ArrayList<String> matches = clear(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
		if (matches.size() == 1) {
			editTextJugador.setText(StringUtil.firtsCapital(matches.get(0)));
		} else if (matches.size() > 1) {
			dialogChooseAnswer = new Dialog(gameActivity);
			dialogChooseAnswer.setContentView(R.layout.dialog_listview);
			final ListView list = (ListView) dialogChooseAnswer.findViewById(R.id.listWords);
			dialogChooseAnswer.setTitle(R.string.speak_escoje_tu_mejor_respuesta);
			dialogChooseAnswer.setCancelable(true);
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(gameActivity, android.R.layout.simple_list_item_1, matches);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					editTextJugador.setText(StringUtil.firtsCapital(matches.get(position)));
					dialogChooseAnswer.dismiss();
				}
			});
			dialogChooseAnswer.show();
		}
	}

	/**
	 * Removes case-insensitive duplicates from the given list in place, keeping the first
	 * occurrence. For example, A, a, a, B: i=0 removes index 1, j steps back and removes the next
	 * a, leaving A, B.
	 */
	private ArrayList<String> clear(ArrayList<String> data) {
		for (int i = 0; i < data.size(); i++) {
			for (int j = i + 1; j < data.size(); j++) {
				if (data.get(i).equalsIgnoreCase(data.get(j))) {
					data.remove(j);
					// the next element has shifted into position j
					j--;
				}
			}
		}
		return data;
	}

	/**
	 * Not cancelable. Yes opens the platform's TTS data installer, and a missing installer is
	 * ignored. Nothing is shown once the activity is finishing.
	 */
	private void showDialogInstallTTS() {
		if (!gameActivity.isFinishing()) {
			String txt = getString(R.string.install_tts);
			new AlertDialog.Builder(gameActivity).setIcon(R.drawable.ic_launcher).setCancelable(false).setTitle(R.string.app_name).setMessage(txt).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						Intent installIntent = new Intent();
						installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						gameActivity.startActivity(installIntent);
					} catch (ActivityNotFoundException ex) {}
				}
			}).setNegativeButton(android.R.string.no, null).create().show();
		}
	}

	/**
	 * A wrong answer speaks a random reproach followed by the correct answer; a right one speaks a
	 * random praise. QUEUE_FLUSH cuts off anything still being spoken.
	 */
	private void speakResposta(boolean esCorrecte) {
		if (mTts != null) {
			if (!esCorrecte) {
				mTts.speak(getString(getIncorrectoString()) + " " + pregunta.getResposta(), TextToSpeech.QUEUE_FLUSH, null);
			} else {
				mTts.speak(getString(getCorrectoString()), TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	/**
	 * Math.random() * 3 floored gives 0, 1 or 2; 0 keeps the default string. For example, 0.7
	 * gives 2.1, floored to 2, so speak_bad_answer2.
	 */
	private int getIncorrectoString() {
		int num = (int) Math.floor(Math.random() * 3); // 0 - 2
		int str = R.string.speak_bad_answer;
		switch (num) {
			case 1:
				str = R.string.speak_bad_answer1;
				break;
			case 2:
				str = R.string.speak_bad_answer2;
				break;
		}
		return str;
	}

	/**
	 * Same random pick as getIncorrectoString: 0.4 gives 1.2, floored to 1, so speak_correcto1.
	 */
	private int getCorrectoString() {
		int num = (int) Math.floor(Math.random() * 3); // 0 - 2
		int str = R.string.speak_correcto;
		switch (num) {
			case 1:
				str = R.string.speak_correcto1;
				break;
			case 2:
				str = R.string.speak_correcto2;
				break;
		}
		return str;
	}

	/**
	 * Needs sound on, a ready engine and a current question. Flushing drops any earlier speech.
	 */
	private void speakDefinicio() {
		if (isSound() && mTts != null) {
			if (pregunta != null) {
				mTts.speak(pregunta.getPregunta(), TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	/**
	 * Speaking an empty string with QUEUE_FLUSH interrupts current speech. If the engine is not
	 * ready yet, the TTS data check is started again instead.
	 */
	public void speakSilence() {
		// deixo de parlar
		if (isSound()) {
			if (mTts != null) {
				mTts.speak("", TextToSpeech.QUEUE_FLUSH, null);
			} else {
				startSpeach();
			}
		}
	}

	private boolean isSound() {
		return Config.isSO(gameActivity);
	}

	/**
	 * Saves the preference and updates the icon. When sound is turned on with the volume at zero,
	 * the music stream, which TTS uses by default, is set to half its maximum: a maximum of 15
	 * gives 7 by integer division.
	 */
	public void setSound(boolean isSound) {
		Config.setSo(gameActivity, isSound);
		setSoundImage();
		if (isSound() && gameActivity.isVolume0()) {
			// com audi esta a zero posem per defecte la meitat en el so
			// musica (tts nomes te so)
			int mid = gameActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
			gameActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mid, 0);
		}
	}

	private void setSoundImage() {
		if (isSound()) {
			buttonSo.setBackgroundResource(R.drawable.so);
		} else {
			buttonSo.setBackgroundResource(R.drawable.no_so);
		}
	}

	/**
	 * Stops and releases the engine and clears the field, so later speak calls skip it; a second
	 * call finds mTts null and does nothing.
	 */
	public void finish() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
			mTts = null;
		}
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (!isGameOver) {
			switch (v.getId()) {
				case R.id.nCoins:
					gameActivity.startActivity(new Intent(gameActivity, EarnCoinsActivity.class));
					break;
				// Any comodin slot offers buying more while the limit allows; otherwise a toast
				// says the maximum is reached.
				case R.id.buttonComodi1:
				case R.id.buttonComodi2:
				case R.id.buttonComodi3:
					Logs.error("num comodins " + Comodins.getNumComodins(gameActivity));
					if (Comodins.potTenirMesComodins(gameActivity)) {
						gameActivity.showDialogMoreComodins();
					} else {
						gameActivity.showToast(getString(R.string.max_comodins));
					}
					break;
				case R.id.buttonConfirmar:
					if (isUserTurn) {
						gameActivity.haJugat = true;
						comprovarConfirmacio();
					}
					break;
				case R.id.buttonSo:
					if (isSound()) {
						speakSilence();
						setSound(false);
					} else {
						setSound(true);
					}
					break;
				case R.id.textViewPregunta:
					if (isUserTurn) {
						speakDefinicio();
					}
					break;
				// Copies whatever the answer view shows, the encrypted form or the hint, into the
				// input field for editing.
				case R.id.buttonCopyResposta:
					editTextJugador.setText(textViewResposta.getText().toString());
					break;
				case R.id.buttonMicro:
					if (isUserTurn) {
						startVoiceRecognitionActivity();
					}
					break;
				case R.id.buttonTreureResposta:
					gameActivity.showDialogHelp();
					break;
				case R.id.buttonPassar:
					passarTorn(false);
					break;
				case R.id.buttonConfig:
					speakSilence();
					Intent i = new Intent(gameActivity, MenuConfigActivity.class);
					// The extra marks the config menu as opened from a game. A RESULT_OK back
					// under REQUEST_CONFIG reruns setConfigParams.
					i.putExtra("GameActivity", 1);
					gameActivity.startActivityForResult(i, REQUEST_CONFIG);
					break;
				// Manual path after the user answered right or passed; the turn already belongs to
				// the opponent. A new question is drawn only after a correct answer, so a pass
				// leaves the same question for the opponent. A hit flips the turn back and offers
				// the return button; a miss makes the opponent fall at once, with no delay.
				case R.id.buttonCanviarTurno:
					changeTurnInterficie();
					findViewById(R.id.buttonCanviarTurno).setVisibility(View.GONE);
					if (hasEncertat) {
						setNewPregunta();
						hasEncertat = false;
					}
					if (contrincant.tocaEncertar()) {
						setTextEncertaResposta(true);
						findViewById(R.id.buttonVolverTurnoAJugador).setVisibility(View.VISIBLE);
					} else {
						setTextFallaRespostaMaquina();
						laMaquinaCau();
					}
					break;
				case R.id.buttonVolverTurnoAJugador:
					// Sets up the user's turn with a fresh question and timer, then restores the
					// game buttons.
					start();
					findViewById(R.id.buttonsBotGame).setVisibility(View.VISIBLE);
					findViewById(R.id.buttonVolverTurnoAJugador).setVisibility(View.GONE);
					break;
			}
		}
		// features que es poden fer el taul de endarrerit
		switch (v.getId()) {
			case R.id.buttonReportError:
				showDialogErrorReport();
				break;
			// Reveals the prize as a locale-formatted number, so 12000 reads 12,000 in English. On
			// Honeycomb or later the text scales from 1.5 to 0.8 over one second and back once,
			// two seconds in all.
			case R.id.buttonPremi:
				setInformation(getString(R.string.premio_ganado));
				final TextView t = (TextView) findViewById(R.id.textViewPremi);
				t.setText((getNumber(contrincant.getPremi()) + " " + getString(R.string.points)));
				buttonPremi.setVisibility(View.GONE);
				findViewById(R.id.buttonContinuar2).setVisibility(View.VISIBLE);
				if (Util.hasHoneycomb()) {
					ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 0.8f);
					animator.setDuration(1000);
					animator.setRepeatCount(1);
					animator.setRepeatMode(ValueAnimator.REVERSE);
					animator.start();
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						public void onAnimationUpdate(ValueAnimator animation) {
							t.setScaleX((Float)animation.getAnimatedValue());
							t.setScaleY((Float)animation.getAnimatedValue());
						}
					});
				}
				break;
			// Resets the saved game. The finish screen opens when every opponent has fallen or the
			// user lost; otherwise GameActivity is launched again and this activity closes.
			case R.id.buttonContinuar2:
				Config.resetGame(gameActivity);
				if (isAnarAlFinish()) {
					gameActivity.openFinish();
				} else {
					gameActivity.startActivity(new Intent(gameActivity, GameActivity.class));
					gameActivity.finish();
				}
				break;
		}
	}

	/**
	 * Only the user's turn can be passed. The timer is cancelled and one comodin is spent; the
	 * message then shows the remaining count, not the count before. Automatic mode resolves the
	 * opponent's attempt on the same question after the configured delay, while manual mode waits
	 * for the turn-change button. With no comodins, timeGameOver ends the round as a loss.
	 */
	private void passarTorn(boolean isTimeFinish) {
		// el torn de la maquina no el puc passar xq dono la sensacio que el
		// torn
		// es meu i si el vol perdre ho fa
		if (isUserTurn) {
			gameActivity.timeCancel();
			if (Comodins.teComodins(gameActivity)) {
				Comodins.restarComodi(gameActivity, linearComodins);
				String txt;
				if (!isTimeFinish) {
					txt = getString(R.string.ha_passado).replace("[nom]", getBold(nomJugador)) + "\n";
					txt += getString(R.string.n_comodin).replace("[num]", String.valueOf(Comodins.getNumComodins(gameActivity))) + "\n";
				} else {
					txt = getString(R.string.fallat_0_temps).replace("[nom]", getBold(nomJugador)) + "\n";
					txt += getString(R.string.perder_comodin).replace("[num]", String.valueOf(Comodins.getNumComodins(gameActivity))) + "\n";
					txt += getString(R.string.n_comodin).replace("[num]", String.valueOf(Comodins.getNumComodins(gameActivity)));
				}
				changeTurn();
				gameActivity.haJugat = true; // per si ve de gameover que no es mostri l'anunci i ho faci el
												// activity
				if (Config.getIsAutomatic(gameActivity)) {
					setInformation(txt);
					new Handler().postDelayed(new Runnable() {

						public void run() {
							changeTurnInterficie();
							respospondre(contrincant.tocaEncertar());
						}
					}, Config.getVelocitatAutomatic(gameActivity));
				} else {
					//continuar
					findViewById(R.id.buttonsBotGame).setVisibility(View.GONE);
					findViewById(R.id.buttonCanviarTurno).setVisibility(View.VISIBLE);
					setInformation(txt);
					amagaEditText();
				}
			} else {
				timeGameOver(isTimeFinish);
			}
		}
	}

	/**
	 * True when the fallen-opponent counter saved in Config reads 1, 4 or 7 at the time finishAll
	 * runs.
	 */
	private boolean mostrarFullAd() {
		final int num = Config.getContrincantsCaiguts(gameActivity);
		return (num == 1 || num == 4 || num == 7);
	}

	private boolean isAnarAlFinish() {
		return (haGuanyataTots() || hasPerdut);
	}

	/**
	 * True only when every saved character is fallen; an empty list also gives true.
	 */
	private boolean haGuanyataTots() {
		boolean result = true;
		ArrayList<Personaje> personatges = Config.getPersonatges(gameActivity);
		for (int i = 0; i < personatges.size(); i++) {
			Personaje p = personatges.get(i);
			if (!p.isEsCaigut()) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Changes the turn state only: timer, hint flag, turn and keyboard. The screen is updated
	 * separately by changeTurnInterficie, which must run after this when both are needed.
	 */
	private void changeTurn() {
		gameActivity.timeCancel();
		haPagatAJuda = false;
		isUserTurn = !isUserTurn;
		hideKeyboard();
	}

	private void changeTurnInterficie() {
		setBocadillo();
		amagaEditText();
		setInformation(isUserTurn ? getString(R.string.es_tu_turno).replace("[nom]", getBold(nomJugador)) : getString(R.string.turno_de).replace("[nom]", getBold(nomContrincant)));
	}

	/**
	 * Clears the input. The input, copy button and timer are shown only on the user's turn; the
	 * timer views are left alone in MODE_ENTRENA.
	 */
	private void amagaEditText() {
		editTextJugador.setText("");
		findViewById(R.id.layoutEditTextJugador).setVisibility(isUserTurn ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.buttonCopyResposta).setVisibility(isUserTurn ? View.VISIBLE : View.INVISIBLE);
		if (Config.getMODE(gameActivity) != Config.MODE_ENTRENA) {
			findViewById(R.id.imageViewTime).setVisibility(isUserTurn ? View.VISIBLE : View.INVISIBLE);
			findViewById(R.id.textViewTime).setVisibility(!isUserTurn ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * Plays the fall animation on whoever holds the turn. If loading or starting it throws, that
	 * figure is hidden instead.
	 */
	private void fallUser() {
		try {
			Animation rotation = AnimationUtils.loadAnimation(gameActivity, R.anim.fallen);
			if (isUserTurn) {
				findViewById(R.id.buttonPersonatgeJugador).startAnimation(rotation);
			} else {
				findViewById(R.id.buttonPersonatgeMaquina).startAnimation(rotation);
			}
		} catch (Exception ex) {
			if (isUserTurn) {
				findViewById(R.id.buttonPersonatgeJugador).setVisibility(View.GONE);
			} else {
				findViewById(R.id.buttonPersonatgeMaquina).setVisibility(View.GONE);
			}
		}
	}

	private void setBocadillo() {
		linearLayoutTorn.setBackgroundResource(isUserTurn ? R.drawable.bocadillo : R.drawable.bocadillo_reves);
	}

	/**
	 * User right: the answer shows in green and the turn flips inside setTextEncertaResposta, then
	 * either the delayed chain or the button continues. User wrong: the reply flashes red for 1.5
	 * s, and nothing here cancels the timer or changes the turn, so the user may try again.
	 * Opponent turn: after the delay, a hit hands the turn back and start() follows one more delay
	 * later; a miss ends the round.
	 */
	private void respospondre(final boolean encerta) {
		if (isUserTurn) {
			if (encerta) {
				hasEncertat = true;
				setTextEncertaResposta(false);
				if (Config.getIsAutomatic(gameActivity)) {
					new Handler().postDelayed(new Runnable() {

						public void run() {
							changeTurnInterficie();
							setNewPregunta();
							respospondre(contrincant.tocaEncertar());
						}
					}, Config.getVelocitatAutomatic(gameActivity));
				} else {
					//continuar
					findViewById(R.id.buttonsBotGame).setVisibility(View.GONE);
					findViewById(R.id.buttonCanviarTurno).setVisibility(View.VISIBLE);
					textViewResposta.setText(Html.fromHtml(getGreen(pregunta.getResposta())));
					amagaEditText();
				}
			} else {
				String respostaErronia = getRed(haPagatAJuda ? pregunta.getEncriptadaFacil() : pregunta.getEncriptada());
				textViewResposta.setText(Html.fromHtml(respostaErronia));
				setInformation(getString(R.string.no_es_correcte).replace("[nom]", getBold(nomJugador)));
				new Handler().postDelayed(new Runnable() {

					public void run() {
						String respostaErronia = haPagatAJuda ? pregunta.getEncriptadaFacil() : pregunta.getEncriptada();
						textViewResposta.setText(Html.fromHtml(respostaErronia));
					}
				}, 1500);
			}
		} else {
			new Handler().postDelayed(new Runnable() {

				public void run() {
					if (encerta) {
						setTextEncertaResposta(false);
						new Handler().postDelayed(new Runnable() {

							public void run() {
								start();
							}
						}, Config.getVelocitatAutomatic(gameActivity));
					} else if (!isUserTurn) {// per si ha clicat a passar i ha canviat el seu torn
						fallaLaRespostaMaquina();
					}
				}
			}, Config.getVelocitatAutomatic(gameActivity));
		}
	}

	/**
	 * Builds the message with the names of the side that answered, then flips the turn last. For
	 * example, on the opponent's turn with esBoto true it shows turno_de and ha_encertat, both
	 * with the opponent's name, and the turn then becomes the user's.
	 */
	private void setTextEncertaResposta(boolean esBoto) {
		textViewResposta.setText(Html.fromHtml(getGreen(pregunta.getResposta())));
		String txt;
		if (isUserTurn) {
			txt = getString(R.string.has_encertat).replace("[nom]", getBold(nomJugador));
		} else {
			txt = getString(R.string.ha_encertat).replace("[nom]", getBold(nomContrincant));
		}
		if (esBoto) {
			txt = isUserTurn ? getString(R.string.es_tu_turno).replace("[nom]", getBold(nomJugador)) : getString(R.string.turno_de).replace("[nom]",
					getBold(nomContrincant));
			txt += "\n";
			txt += isUserTurn ? getString(R.string.has_encertat).replace("[nom]", getBold(nomJugador)) : getString(R.string.ha_encertat).replace("[nom]", getBold(nomContrincant));
		}
		setInformation(txt);
		changeTurn();
	}

	/**
	 * Shows the result and records the opponent as fallen at once; the figure falls and the prize
	 * button appears only after the configured delay.
	 */
	private void fallaLaRespostaMaquina() {
		setTextFallaRespostaMaquina();
		new Handler().postDelayed(new Runnable() {

			public void run() {
				laMaquinaCau();
			}
		}, Config.getVelocitatAutomatic(gameActivity));
	}

	/**
	 * Reveals the answer and the message, then finishAll sets isGameOver, so from here onClick
	 * handles only report, prize and continue.
	 */
	private void setTextFallaRespostaMaquina() {
		textViewResposta.setText(Html.fromHtml(getRed(pregunta.getResposta())));
		String txt = getString(R.string.has_perdut).replace("[nom]", getBold(nomContrincant)) + "\n";
		txt += getString(R.string.la_respuesta_es).replace("[respuesta]", getBold(getGreen(pregunta.getResposta()))) + "\n";
		txt += getString(R.string.descubrir_premio).replace("[nom]", getBold(nomJugador));
		setInformation(txt);
		finishAll();
	}

	private void laMaquinaCau() {
		findViewById(R.id.buttonsBotGame).setVisibility(View.GONE);
		buttonPremi.setVisibility(View.VISIBLE);
		fallUser();
	}

	/**
	 * All messages are rendered as HTML so the bold and colour wrappers apply. Html.fromHtml
	 * treats newlines as spaces, so they become <br/> first.
	 */
	private void setInformation(String txt) {
		textViewInformacio.setText(Html.fromHtml(txt.replace("\n", "<br/>")));
	}

	/**
	 * With comodins left this delegates to passarTorn(true), which spends one and hands over the
	 * turn. Otherwise the user loses: the figure falls, both end flags are set, the answer is
	 * revealed and only continue remains. isTimeFinish changes only the first line of the message.
	 */
	public void timeGameOver(boolean isTimeFinish) {
		if (Comodins.teComodins(gameActivity)) {
			passarTorn(true);
		} else {
			fallUser();
			isGameOver = true;
			hasPerdut = true;
			//continuar
			findViewById(R.id.buttonsBotGame).setVisibility(View.GONE);
			findViewById(R.id.buttonContinuar2).setVisibility(View.VISIBLE);
			textViewResposta.setText(Html.fromHtml(getRed(pregunta.getResposta())));
			String txt;
			if (isTimeFinish) {
				txt = getString(R.string.fallat_0_temps).replace("[nom]", getBold(nomJugador)) + "\n";
				txt += getString(R.string.la_respuesta_es).replace("[respuesta]", getBold(getGreen(pregunta.getResposta()))) + "\n";
				txt += getString(R.string.se_acabo_tiempo).replace("[nom]", getBold(nomJugador));
			} else {
				txt = getString(R.string.ha_passado).replace("[nom]", getBold(nomJugador)) + "\n";
				txt += getString(R.string.la_respuesta_es).replace("[respuesta]", getBold(getGreen(pregunta.getResposta()))) + "\n";
				txt += getString(R.string.se_acabo_tiempo).replace("[nom]", getBold(nomJugador));
			}
			setInformation(txt);
			hideKeyboard();
			findViewById(R.id.layoutEditTextJugador).setVisibility(View.INVISIBLE);
			findViewById(R.id.buttonCopyResposta).setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Launches only when the activity's dialogMoreTime is null. isVoiceReconaicer is set before
	 * launch and cleared in onActivityResult. The request asks for free-form recognition in the
	 * app language; if no recognizer exists, the install dialog is offered.
	 */
	private void startVoiceRecognitionActivity() {
		// Esta bien porho aixi si parla i li salta el sms ni acava desttrui
		// l'activitat i saviu abans
		if (gameActivity.dialogMoreTime == null) {
			try {
				gameActivity.isVoiceReconaicer = true;
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.recognizer_habla_ahora));
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Idioma.getStringLanguage(Idioma.getIntegerLanguage()));
				gameActivity.startActivityForResult(intent, REQUEST_CODE_TEXT);
			} catch (ActivityNotFoundException ex) {
				showDialogInstallVoice();
			}
		}
	}

	/**
	 * Yes opens the voice search store page through a market: URI, and a device with no store
	 * handles it by ignoring the exception.
	 */
	private void showDialogInstallVoice() {
		if (!gameActivity.isFinishing()) {
			String txt = getString(R.string.install_voice);
			new AlertDialog.Builder(gameActivity).setIcon(R.drawable.ic_launcher).setCancelable(false).setTitle(R.string.app_name).setMessage(txt).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						// open the store page of the voice search app
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch"));
						gameActivity.startActivity(browserIntent);
					} catch (ActivityNotFoundException ex) {}
				}
			}).setNegativeButton(android.R.string.no, null).create().show();
		}
	}

	/**
	 * Formats with the default locale's grouping: 1500 gives 1.500 in Spanish and 1,500 in
	 * English.
	 */
	private String getNumber(int num) {
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
		return nf.format(num);
	}

	private void showDialogErrorReport() {
		if (!gameActivity.isFinishing()) {
			String txt = getString(R.string.txt_report_error);
			new AlertDialog.Builder(gameActivity).setIcon(R.drawable.ic_launcher).setCancelable(false).setTitle(R.string.app_name).setMessage(txt).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					gameActivity.startActivity(new Intent(gameActivity, SendMailActivity.class));
				}
			}).setNegativeButton(android.R.string.no, null).create().show();
		}
	}

	/**
	 * Callers check isUserTurn before calling. The typed text is tested against the question, and
	 * the outcome is routed to respospondre.
	 */
	public void comprovarConfirmacio() {
		respospondre(respostaCorrecte());
	}

	public boolean respostaCorrecte() {
		return pregunta.esCorrecte(editTextJugador.getText().toString());
	}

	/**
	 * A position of zero or less makes it reload the opponent from Config before reading the
	 * index. The position is attached to crash reports, the opponent is marked fallen, and its
	 * entry at that index is replaced in the saved list so the order is kept. Any failure goes to
	 * ACRA, not to the caller. The full ad, when due, shows after Config.SECONDS_ONE.
	 */
	private void finishAll() {
		if (contrincant.getPos() <= 0) { // estem torts :( maquina
			contrincant = Config.getContricant(gameActivity);
		}
		final int intPOSContrincant = contrincant.getPos();
		ACRA.getErrorReporter().putCustomData("intPOSContrincant", String.valueOf(intPOSContrincant));
		contrincant.setEsCaigut(true);
		try {
			ArrayList<Personaje> personatges = Config.getPersonatges(gameActivity);
			personatges.remove(intPOSContrincant);
			personatges.add(intPOSContrincant, contrincant);
			Config.savePersonatges(gameActivity, personatges);
		} catch (Exception ex) {
			ACRA.getErrorReporter().handleException(ex);
		}
		isGameOver = true;
		gameActivity.checkForLeaderboards();
		if (mostrarFullAd()) {
			new Handler().postDelayed(new Runnable() {

				public void run() {
					gameActivity.showFullAd();
				}
			}, Config.SECONDS_ONE);
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS && mTts != null) {
			mTts.setSpeechRate(Config.getVelocitat(gameActivity));
			if (Util.isAppInstalled(gameActivity, "com.google.android.tts") && !Util.hasIceCreamSandwich()) {
				mTts.setEngineByPackageName("com.google.android.tts");
			}
			Locale loc = Config.getLocale(); // com el lag és un string el meu
												// catala
			// es "cat" no "ca" i nomes accepto el string que tinc (no
			// perdona erros)

			ACRA.getErrorReporter().putCustomData("TTS", loc.getLanguage());

			if (mTts.isLanguageAvailable(loc) < TextToSpeech.LANG_AVAILABLE) {
				setSound(false);
				// mirem si tenim les opcions settings bastara en que les agi
				// obert
				showDialogInstallTTSSetings(loc);
			} else {
				mTts.setLanguage(loc);
				setSound(true);
			}
			// Speaks the current question as soon as the engine is ready, if sound is still on.
			speakDefinicio();
		} else {
			setSound(false);
		}
	}

	/**
	 * Opens the system TTS settings as a new task and sets the locale on the engine right after
	 * launching. Any exception, including a missing settings screen, is ignored.
	 */
	private void showDialogInstallTTSSetings(final Locale loc) {
		if (!gameActivity.isFinishing()) {
			String txt = getString(R.string.install_tts_settings);
			new AlertDialog.Builder(gameActivity).setIcon(R.drawable.ic_launcher).setCancelable(false).setTitle(R.string.app_name).setMessage(txt).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						Intent intent = new Intent();
						intent.setAction("com.android.settings.TTS_SETTINGS");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						gameActivity.startActivity(intent);
						// un cop l'ha posat la meva locale la posem
						mTts.setLanguage(loc);
					} catch (Exception ex) {// no te tts
					}
				}
			}).setNegativeButton(android.R.string.no, null).create().show();
		}
	}

	/**
	 * Posts to the UI thread, so any thread may call it to refresh the coin count.
	 */
	public void refleshCoins() {
		gameActivity.runOnUiThread(new Runnable() {

			public void run() {
				if (nCoins != null) {
					nCoins.setText(String.valueOf(CoinsHelper.getCoins(gameActivity)));
				}
			}
		});
	}

	private void buttonClickEffect(int id) {
		Util.buttonClickEffect(findViewById(id));
	}

	private void buttonClickEffect(int id, float num) {
		Util.buttonClickEffect(findViewById(id), num);
	}

	private String getString(int id) {
		return gameActivity.getString(id);
	}

	/**
	 * Wraps text in HTML bold for setInformation; getGreen and getRed below do the same with font
	 * colours for the answer view and messages.
	 */
	private String getBold(String txt) {
		return "<b>" + txt + "</b>";
	}

	private String getGreen(String txt) {
		return "<font color='#44bc55'>" + txt + "</font>";
	}

	private String getRed(String txt) {
		return "<font color='red'>" + txt + "</font>";
	}

}
