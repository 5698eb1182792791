// Stand-in for AdColony's AdColonyVideoAd, not the real library: show() plays nothing.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {

	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zone) {
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	// Reports the video started, then watched to the end
	public void show() {
		listener.onAdColonyAdStarted(this);
		mostrat = true;
		listener.onAdColonyAdAttemptFinished(this);
	}
}
