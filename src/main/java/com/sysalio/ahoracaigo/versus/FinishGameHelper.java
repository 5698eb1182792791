/*
 * Fills the finish panel of a GameActivityVersus from Config and handles its two buttons. The
 * constructor fills the panel once; the owner calls onResume to refresh it and passes panel clicks
 * to onClick. Ranking opens the leaderboard. Continuing starts a new game in the current mode and
 * closes the finished game's screen.
 */
package com.sysalio.ahoracaigo.versus;

import android.view.View;
import android.widget.TextView;

import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.config.Config;

/**
 * The finish panel (barraFinish): points, rivals fallen, the ranking and a new game.
 */
public class FinishGameHelper {

	private GameActivityVersus activity;

	public FinishGameHelper(GameActivityVersus activity) {
		this.activity = activity;
		onResume();
	}

	public void onResume() {
		setText(R.id.textViewPuntsFinish, activity.getString(R.string.resume_punts).replace("[num]", String.valueOf(Config.getTotalMoney(activity))));
		setText(R.id.textViewCaigutsFinish, activity.getString(R.string.resume_caiguts)
				.replace("[num]", String.valueOf(Config.getContrincantsCaiguts(activity))).replace("[total]", String.valueOf(Config.NUM_PERSONATGES)));
		setText(R.id.textViewRanking, Config.getStringRanking(activity));
		// The ranking button's look follows the leaderboard image chosen by Config.
		activity.findViewById(R.id.buttonRanking).setBackgroundResource(Config.getLeaderBoardImage(activity));
	}

	private void setText(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonRanking:
			Config.openLeaderBoard(activity);
			break;
		case R.id.buttonContinuar:
			// true is what the menu's mode buttons pass for a new game; the menu's continue button
			// passes false.
			Config.startGame(activity, true, Config.getMODE(activity));
			activity.finish();
			break;
		}
	}
}
