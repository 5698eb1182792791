/*
 * Main menu. On create it grants the daily coins if CoinsHelper says they are due. On each resume
 * it checks again whether the question database must be installed, shows the flag of the database
 * language, and shows continue only when a game is saved. Mode buttons start a new game, or open
 * the language dialog first while the database is missing.
 */
package com.sysalio.comun.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.basededades.DialogSelectLanguage;
import com.sysalio.ahoracaigo.basededades.ParamsBDD;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.activity.BasicActionBarActivity;

/**
 * The launcher: one button per mode, continue, the question language and the settings.
 */
public class MenuActivity extends BasicActionBarActivity {

	/**
	 * Static and public, so its value outlives this screen and other code can read or set it. It
	 * is recomputed on every onResume, and the tests reset it before each run.
	 */
	public static boolean isNeedToInstallDataBase = false;
	public static boolean provarBDD = false;

	private ImageView imageViewIdioma;
	private View buttonContinuarPartida;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		actionBar(R.string.app_name);
		initVariables();

		// Checked once per creation rather than per resume; CoinsHelper decides whether today's
		// reward is still due.
		if (CoinsHelper.isDaylyReward(this)) {
			CoinsHelper.upCoins(this, CoinsHelper.getDaylyCoins(this));
		}
	}

	@Override
	public void initVariables() {
		imageViewIdioma = (ImageView) findViewById(R.id.imageViewIdioma);
		buttonContinuarPartida = findViewById(R.id.buttonContinuarPartida);
	}

	@Override
	public void clickListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume because the language dialog and its download can change it while
		// this screen is in the background.
		isNeedToInstallDataBase = ParamsBDD.needInstallDB(this);
		imageViewIdioma.setBackgroundDrawable(ParamsBDD.getDrawableDBLanguage(this));
		// GONE also frees the button's space in the layout, unlike INVISIBLE.
		buttonContinuarPartida.setVisibility(Config.isSavedGame(this) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonEntrena:
			startMode(v, Config.MODE_ENTRENA);
			break;
		case R.id.buttonFacil:
			startMode(v, Config.MODE_FACIL);
			break;
		case R.id.buttonNormal:
			startMode(v, Config.MODE_NORMAL);
			break;
		case R.id.buttonDificil:
			startMode(v, Config.MODE_DIFICIL);
			break;
		case R.id.buttonContinuarPartida:
			// Passing false with the saved mode resumes the stored game, whereas the mode buttons
			// pass true.
			Config.startGame(this, false, Config.getSavedMode(this));
			break;
		case R.id.imageViewIdioma:
			// No view has this id, so after a download no click is replayed.
			new DialogSelectLanguage(this, View.NO_ID, imageViewIdioma).show();
			break;
		case R.id.buttonConfiguracio:
			startActivity(new Intent(this, MenuConfigActivity.class));
			break;
		}
	}

	/**
	 * While the question database is missing, the language dialog opens instead; it replays this
	 * click once the download ends.
	 */
	private void startMode(View v, int mode) {
		if (isNeedToInstallDataBase) {
			new DialogSelectLanguage(this, v.getId(), imageViewIdioma).show();
		} else {
			Config.startGame(this, true, mode);
		}
	}
}
