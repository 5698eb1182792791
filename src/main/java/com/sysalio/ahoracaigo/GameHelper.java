/*
 * Wires the game screen's shared controls to the GameActivity. On construction it shows a small
 * ad, applies the language stored for the database, shows the total money formatted for the
 * default locale and draws the wildcard row. onClick sends the coin, money and confirm views to
 * other activities and the three wildcard buttons to a purchase dialog. That dialog is kept in
 * dialogMoreComodins so only one is open at a time, and the field is cleared again on buy or
 * cancel.
 */
package com.sysalio.ahoracaigo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysalio.ahoracaigo.basededades.ParamsBDD;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.earnCoins.EarnCoinsActivity;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.ahoracaigo.objects.Constants;
import com.sysalio.ahoracaigo.objects.PersonajeSprite;
import com.sysalio.ahoracaigo.resume.ResumeActivity;
import com.sysalio.comun.ads.AdMobParams;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class GameHelper implements Constants {

	private GameActivity gameActivity;
	private LinearLayout linearComodins;
	private Button textViewDinero;
	public AlertDialog dialogMoreComodins;

	/**
	 * Filled only through addPersonatge; getPersonatges hands out this same Vector, so callers see
	 * and can change the live list.
	 */
	private Vector<PersonajeSprite> personatges = new Vector<PersonajeSprite>();

	public GameHelper(GameActivity gameActivity) {
		this.gameActivity = gameActivity;
		AdMobParams.showSmallGame(gameActivity);

		buttonClickEffect(findViewById(R.id.buttonConfirmar));
		
		Idioma.saveLanguageApp(gameActivity, ParamsBDD.getActualIntDBLenguage(gameActivity));
		linearComodins = (LinearLayout) findViewById(R.id.linearComodins);
		
		textViewDinero = (Button) findViewById(R.id.textViewDinero);

		// getNumber groups digits by the default locale, so 12345 shows as "12,345" followed by
		// the points text in an English US locale.
		textViewDinero.setText(getNumber(Config.getTotalMoney(gameActivity)) + " " + gameActivity.getString(R.string.points));
		Comodins.pintarLinia(gameActivity, linearComodins);
	}

	private View findViewById(int id) {
		return gameActivity.findViewById(id);
	}

	/**
	 * Any view id not listed falls through the switch and the click does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nCoins:
			gameActivity.startActivity(new Intent(gameActivity, EarnCoinsActivity.class));
			break;
		case R.id.buttonComodi1:
		case R.id.buttonComodi2:
		case R.id.buttonComodi3:
			Logs.error("num comodins " + Comodins.getNumComodins(gameActivity));
			// The dialog opens only when Comodins allows another wildcard; otherwise the tap has
			// no visible effect.
			if (Comodins.potTenirMesComodins(gameActivity)) {
				showDialogMoreComodins();
			}
			break;
		case R.id.textViewDinero:
			gameActivity.startActivity(new Intent(gameActivity, ResumeActivity.class));
			break;
		case R.id.buttonConfirmar:
			gameActivity.startActivity(new Intent(gameActivity, ResumeActivity.class));
			break;
		}
	}

	public void showDialogMoreComodins() {

		// Skipped while the activity is finishing, and while a dialog is still referenced, so
		// repeated taps never stack dialogs.
		if (!gameActivity.isFinishing() && dialogMoreComodins == null) {

			// Every "5" in the text becomes the price, COINS_MORE_COMODINS, which the positive
			// listener checks and deducts.
			String txt = ImageGetter.replace(gameActivity.getString(R.string.more_comodins).replace("5", String.valueOf(CoinsHelper.COINS_MORE_COMODINS)));
			Spanned message = Html.fromHtml(txt, new ImageGetter(gameActivity), null);

			dialogMoreComodins = gameActivity.createBuyDialog(R.string.app_name, message);
			dialogMoreComodins.setCancelable(false);
			gameActivity.createButtonShop(dialogMoreComodins);

			dialogMoreComodins.show();

			// The buttons are fetched after show(), because an AlertDialog creates its buttons
			// only when shown and getButton returns null before that.
			gameActivity.createClickShop(dialogMoreComodins);

			Button positiveButton = dialogMoreComodins.getButton(DialogInterface.BUTTON_POSITIVE);
			// Setting the listener on the Button itself replaces the dialog's default handler, so
			// the dialog stays open when coins are short and closes only through dissmissComodins.
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View onClick) {
					// With fewer coins than the price nothing changes and only a toast is shown.
					// Otherwise the wildcard is added, then the coins are taken.
					if (CoinsHelper.getCoins(gameActivity) >= CoinsHelper.COINS_MORE_COMODINS) {
						Comodins.sumarComodi(gameActivity, linearComodins);
						CoinsHelper.downCoins(gameActivity, CoinsHelper.COINS_MORE_COMODINS);
						gameActivity.refleshCoins();
						dissmissComodins();
					} else {
						gameActivity.showToastNoCoins();
					}
				}
			});

			Button negativeButton = dialogMoreComodins.getButton(DialogInterface.BUTTON_NEGATIVE);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View onClick) {
					dissmissComodins();
				}
			});
		}
	}

	/**
	 * Clearing the field after dismissing lets showDialogMoreComodins build a new dialog on the
	 * next wildcard tap.
	 */
	private void dissmissComodins() {
		if (dialogMoreComodins != null)
			dialogMoreComodins.dismiss();
		dialogMoreComodins = null;
	}

	private String getNumber(int num) {
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
		return nf.format(num);
	}

	public void addPersonatge(PersonajeSprite personatge) {
		personatges.add(personatge);
	}

	public Vector<PersonajeSprite> getPersonatges() {
		return personatges;
	}

	private void buttonClickEffect(View v) {
		Util.buttonClickEffect(v);
	}

}
