/*
 * Checks the video offer on the earn-coins screen. Its layout stays hidden until the looper runs,
 * and watching the video adds COINS_VIDEO coins, updates the shown balance and hides the offer
 * again.
 */
package com.sysalio.ahoracaigo.earnCoins;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EarnCoinsActivityTest extends AppTestBase {

	@Test
	public void watchedVideoAddsCoinsAndHidesOffer() {
		EarnCoinsActivity a = Robolectric.buildActivity(EarnCoinsActivity.class).create().get();
		View layout = a.findViewById(R.id.layoutSeeVideo);
		assertEquals(View.GONE, layout.getVisibility());
		// The offer only becomes visible once pending main-thread work runs after create.
		idle();
		assertEquals(View.VISIBLE, layout.getVisibility());
		int coins = CoinsHelper.getCoins(a);
		a.findViewById(R.id.buttonSeeVideo).performClick();
		assertEquals(coins + EarnCoinsActivity.COINS_VIDEO, CoinsHelper.getCoins(a));
		assertEquals(String.valueOf(coins + EarnCoinsActivity.COINS_VIDEO), ((TextView) a.findViewById(R.id.nCoins)).getText().toString());
		assertEquals(View.GONE, layout.getVisibility());
	}
}
