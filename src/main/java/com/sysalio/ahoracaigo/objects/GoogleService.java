/*
 * Wraps one Games API client for an activity. The owner calls onStart and onStop to connect and
 * disconnect, and forwards its activity results so that a sign-in the user resolved connects
 * again. pushAchivements sends the total money as a leaderboard score and the fallen count as
 * achievement steps, but only while the client is connected; otherwise both are dropped.
 */
package com.sysalio.ahoracaigo.objects;

import android.app.Activity;
import android.content.Intent;

import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.config.Config;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Play Games sign-in, leaderboard scores and the fallen-rivals achievement.
 */
public class GoogleService {

	private Activity activity;
	private GoogleApiClient apiClient;

	public GoogleService(Activity activity) {
		this.activity = activity;
		apiClient = new GoogleApiClient.Builder(activity).addApi(Games.API).build();
	}

	public void onStart() {
		apiClient.connect();
	}

	public void onStop() {
		apiClient.disconnect();
	}

	/**
	 * A sign-in resolved by the user comes back here; the client connects again.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the resolution request code with an OK result retries; a cancelled sign-in leaves
		// the client disconnected.
		if (requestCode == Config.RC_RESOLVE && resultCode == Activity.RESULT_OK) {
			apiClient.connect();
		}
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void pushAchivements(int caiguts, int totalMoney) {
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(apiClient, Config.getLeaderBoardId(activity), totalMoney);
			// setSteps sets a step count rather than adding to one, so sending the same running
			// total twice does not double it.
			Games.Achievements.setSteps(apiClient, activity.getString(R.string.achievement_caiguts), caiguts);
		}
	}
}
