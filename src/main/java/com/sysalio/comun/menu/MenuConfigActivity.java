/*
 * Loads each setting from Config into two checkboxes and two seek bars, then attaches listeners
 * that write every change straight back. initVariables must run before clickListener, so that
 * setting the starting values does not fire the listeners and save them again. Each seek bar holds
 * integer steps that map linearly to a speech rate or a delay.
 */
package com.sysalio.comun.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.activity.BasicActionBarActivity;

/**
 * Settings: sound, speech rate, machine turns by themselves and their delay. Each change is saved
 * at once.
 */
public class MenuConfigActivity extends BasicActionBarActivity {

	/** Speech rate 0.5 to 3.0 in steps of 0.1. */
	private static final float VELOCITAT_MIN = 0.5f;
	/** Machine delay 500 to 5000 ms in steps of 100. */
	private static final int AUTOMATIC_MIN = 500;

	private CheckBox checkBoxSo, checkBoxAutomatic;
	private SeekBar seekBarVelocitat, seekBarVelocitatAutomatic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_config);
		actionBar(R.string.settings);
		initVariables();
		clickListener();
		// The versus screen reads the settings again on this result.
		setResult(RESULT_OK);
	}

	@Override
	public void initVariables() {
		checkBoxSo = (CheckBox) findViewById(R.id.checkBoxSo);
		checkBoxAutomatic = (CheckBox) findViewById(R.id.checkBoxAutomatic);
		seekBarVelocitat = (SeekBar) findViewById(R.id.seekBarVelocitat);
		seekBarVelocitatAutomatic = (SeekBar) findViewById(R.id.seekBarVelocitatAutomatic);

		checkBoxSo.setChecked(Config.isSO(this));
		checkBoxAutomatic.setChecked(Config.getIsAutomatic(this));
		// A max of 25 gives 26 positions, where progress p means 0.5 + p/10: 0 is 0.5, 5 is 1.0
		// and 25 is 3.0.
		seekBarVelocitat.setMax(25);
		// The reverse mapping. Rounding keeps a float product such as 6.9999 from truncating to
		// step 6 instead of 7.
		seekBarVelocitat.setProgress(Math.round((Config.getVelocitat(this) - VELOCITAT_MIN) * 10));
		// A max of 45 means progress p stands for 500 + 100p ms: 0 is 500 and 45 is 5000.
		seekBarVelocitatAutomatic.setMax(45);
		// Integer division floors, so a stored 1250 ms gives step 7, which the bar shows as 1200.
		seekBarVelocitatAutomatic.setProgress((Config.getVelocitatAutomatic(this) - AUTOMATIC_MIN) / 100);
	}

	@Override
	public void clickListener() {
		checkBoxSo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Config.setSo(MenuConfigActivity.this, isChecked);
			}
		});
		checkBoxAutomatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Config.setIsAcutomatic(MenuConfigActivity.this, isChecked);
			}
		});
		seekBarVelocitat.setOnSeekBarChangeListener(new BarraListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Dividing by 10f keeps the tenths; an int division would turn every step from 1
				// to 9 into 0.
				Config.setVelocitat(MenuConfigActivity.this, VELOCITAT_MIN + progress / 10f);
			}
		});
		seekBarVelocitatAutomatic.setOnSeekBarChangeListener(new BarraListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Config.setVelocitatAutomatic(MenuConfigActivity.this, AUTOMATIC_MIN + progress * 100);
			}
		});
	}

	/**
	 * Leaves the start and stop hooks empty, so each listener above only overrides
	 * onProgressChanged. That method ignores fromUser, so any progress change is saved.
	 */
	private abstract static class BarraListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	@Override
	public void onClick(View v) {
	}
}
