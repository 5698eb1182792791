// Stand-in for Play Games achievements, not the real library: it keeps the steps set.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Achievements {

	public final Map<String, Integer> steps = new HashMap<String, Integer>();

	public void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
		steps.put(achievementId, numSteps);
	}
}
