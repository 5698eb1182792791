/*
 * Fills three labels from values stored in Config: total points, rivals fallen out of
 * NUM_PERSONATGES, and the time since the stored game start. The back button only finishes the
 * screen.
 */
package com.sysalio.ahoracaigo.resume;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.activity.BasicActionBarActivity;

/**
 * Summary of the game: points won, rivals fallen and the time since the game started.
 */
public class ResumeActivity extends BasicActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		actionBar(R.string.resum);
		initVariables();
	}

	@Override
	public void initVariables() {
		// Milliseconds become whole seconds, truncated. For example, 125 400 ms gives 125 s, which
		// formatElapsedTime shows as 2:05.
		long segons = (System.currentTimeMillis() - Config.getTempsStart(this)) / 1000;
		setText(R.id.textViewPunts, getString(R.string.resume_punts).replace("[num]", String.valueOf(Config.getTotalMoney(this))));
		// Both markers are replaced in the same template. With 3 rivals fallen, [num] becomes "3"
		// and [total] becomes the value of NUM_PERSONATGES.
		setText(R.id.textViewCaiguts, getString(R.string.resume_caiguts).replace("[num]", String.valueOf(Config.getContrincantsCaiguts(this)))
				.replace("[total]", String.valueOf(Config.NUM_PERSONATGES)));
		setText(R.id.textViewTemps, getString(R.string.resume_temps).replace("[temps]", DateUtils.formatElapsedTime(segons)));
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void clickListener() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonTornar) {
			finish();
		}
	}
}
