/*
 * Drives the skin shop, opened directly with a set coin balance and optionally the "isBackGame"
 * extra. The list starts with three category rows. Tapping a category fills the list with its
 * skins: 20 backgrounds, 24 faces or 12 bodies. Tapping a skin either equips it or asks to buy it
 * for 10 coins. Exit first returns to the categories and then closes the shop, going back to the
 * board only when the extra was set.
 */
package com.sysalio.ahoracaigo.buySkin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sysalio.AppTestBase;
import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.helpers.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BuySkinActivityTest extends AppTestBase {

	private BuySkinActivity shop;
	private ListView list;

	private void open(boolean fromBoard, int coins) {
		// Coins go straight into the "COINS" shared key before the shop is created, so it starts
		// with that balance.
		Shared.saveData(RuntimeEnvironment.getApplication(), "COINS", coins);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BuySkinActivity.class);
		if (fromBoard) {
			i.putExtra("isBackGame", true);
		}
		shop = Robolectric.buildActivity(BuySkinActivity.class, i).setup().get();
		list = shop.findViewById(R.id.listViewSkins);
	}

	private void tap(int row) {
		// A click by position alone, with a null row view, is enough for the shop's item listener.
		list.performItemClick(null, row, 0);
		idle();
	}

	private void buy() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void exit() {
		shop.findViewById(R.id.buttonExit).performClick();
	}

	@Test
	public void fromBoardEquipBuyAndBackToBoard() {
		open(true, 15);
		assertEquals(3, list.getAdapter().getCount());
		tap(0);
		assertEquals(20, list.getAdapter().getCount());
		tap(0);
		// The first background is equipped on tap with no purchase dialog.
		assertEquals(Skins.FONS_GRIS, Config.getJugador(shop).getFons());
		tap(1);
		buy();
		// 15 coins minus the price of 10 leaves 5. The skin is now bought and equipped, and the
		// coin button shows "5".
		assertEquals(5, CoinsHelper.getCoins(shop));
		assertTrue(new Skins(shop, 0, Skins.FONS_BLAU_FORT, 10).isBuyed());
		assertEquals(Skins.FONS_BLAU_FORT, Config.getJugador(shop).getFons());
		assertEquals("5", ((Button) shop.findViewById(R.id.nCoins)).getText().toString());
		exit();
		// After the first exit the list is back to categories, and the background row carries the
		// skin just equipped; only a second exit closes the shop.
		assertEquals(Skins.FONS_BLAU_FORT, ((Skins) list.getAdapter().getItem(0)).getId());
		assertFalse(shop.isFinishing());
		exit();
		assertTrue(shop.isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void facesAndBodiesTooFewCoinsChargeNothing() {
		open(false, 9);
		tap(1);
		assertEquals(24, list.getAdapter().getCount());
		tap(1);
		// Face row 1 is equipped with no purchase, even with only 9 coins.
		assertEquals(Skins.CAP_DONA_1, Config.getJugador(shop).getCara());
		exit();
		tap(2);
		assertEquals(12, list.getAdapter().getCount());
		tap(1);
		buy();
		// Body row 1 costs 10. With 9 coins nothing is charged, the skin stays unbought and body 0
		// stays equipped, and the no_coins text is shown as a toast.
		assertEquals(9, CoinsHelper.getCoins(shop));
		assertFalse(new Skins(shop, 2, Skins.COS_DONA_1, 10).isBuyed());
		assertEquals(0, Config.getJugador(shop).getCos());
		assertEquals(Html.fromHtml(ImageGetter.replace(shop.getString(R.string.no_coins))).toString(), ShadowToast.getTextOfLatestToast().toString());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(dialog.isShowing());
		tap(1);
		// Tapping the skin again after cancelling builds a fresh dialog instead of reusing the
		// dismissed one.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void nameFieldRenamesAndExitWithoutBoardOnlyFinishes() {
		open(false, 0);
		((EditText) shop.findViewById(R.id.editTextNombre)).setText(" Ana ");
		// The name is saved as it is typed, with surrounding spaces trimmed and no button pressed.
		assertEquals("Ana", Config.getJugador(shop).getNom());
		exit();
		assertTrue(shop.isFinishing());
		// Without the extra, exit only finishes the shop and starts nothing.
		assertNull(shadowOf(shop).getNextStartedActivity());
	}
}
