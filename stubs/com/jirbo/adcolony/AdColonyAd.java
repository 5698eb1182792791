// Stand-in for AdColony's AdColonyAd, not the real library: an ad with fill that is never skipped.
package com.jirbo.adcolony;

public class AdColonyAd {

	protected boolean mostrat = false;

	public boolean shown() {
		return mostrat;
	}

	public boolean notShown() {
		return !mostrat;
	}

	public boolean skipped() {
		return false;
	}

	public boolean canceled() {
		return false;
	}

	public boolean noFill() {
		return false;
	}
}
