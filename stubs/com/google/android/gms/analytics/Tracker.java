// Stand-in for Google Analytics' Tracker, not the real library: it keeps every hit sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> copia = new HashMap<String, String>(hit);
		copia.put("&cd", screenName);
		hits.add(copia);
	}
}
