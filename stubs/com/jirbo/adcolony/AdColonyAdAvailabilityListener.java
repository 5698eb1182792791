// Stand-in for AdColony's AdColonyAdAvailabilityListener, not the real library.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {

	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
