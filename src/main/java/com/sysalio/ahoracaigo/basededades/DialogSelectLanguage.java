/*
 * Shows a dialog without a title bar that lists six languages with flags, so the user can pick the
 * database language from the menu. A background thread checks whether a database must be installed
 * and posts the result to handler, which rebuilds the adapter. Picking a language whose database
 * is missing hands the download to ParamsBDD along with this dialog. Otherwise the language is
 * saved and applied, the menu image is updated and the dialog closes after half a second.
 */
package com.sysalio.ahoracaigo.basededades;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalio.ahoracaigo.R;
import com.sysalio.comun.menu.MenuActivity;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;

import java.util.ArrayList;
import java.util.Locale;

public class DialogSelectLanguage extends Dialog {

	private ArrayList<Language> arrayLanguage;
	private AdapterLanguages adapterLanguages;

	public ListView listViewLanguage;
	public MenuActivity menuActivity;
	private int spinnerPos;
	private ImageView buttonToRefreshImage;

	/**
	 * View id in menuActivity that finishDialog passes to onClick once a language is set.
	 */
	public int id;
	public boolean needInstallDB;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			boolean isFinish = msg.getData().getBoolean("isFinish");

			if (isFinish) {
				adapterRefresh(menuActivity);
			}
		}
	};

	public DialogSelectLanguage(final MenuActivity menuActivity, int id, ImageView buttonToRefresh) {
		super(menuActivity);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_select_language);

		this.menuActivity = menuActivity;
		this.id = id;
		this.buttonToRefreshImage = buttonToRefresh;

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(menuActivity.getString(R.string.language));

		listViewLanguage = (ListView) findViewById(R.id.listViewLanguage);

		arrayLanguage = new ArrayList<Language>();

		// The English row shows the us flag only when the default locale is exactly Locale.US;
		// other English locales keep gb.
		int drawable = R.drawable.gb;
		if (Locale.US.equals(Locale.getDefault())) {
			drawable = R.drawable.us;
		}

		arrayLanguage.add(new Language(menuActivity.getResources().getString(R.string.english), drawable));
		arrayLanguage.add(new Language(menuActivity.getResources().getString(R.string.spanish), R.drawable.es));
		arrayLanguage.add(new Language(menuActivity.getResources().getString(R.string.french), R.drawable.fr));
		arrayLanguage.add(new Language(menuActivity.getResources().getString(R.string.italian), R.drawable.it));
		arrayLanguage.add(new Language(menuActivity.getResources().getString(R.string.portuguese), R.drawable.pt));
		arrayLanguage.add(new Language(menuActivity.getResources().getString(R.string.german), R.drawable.de));

		// Until this thread reports back, needInstallDB keeps its default false, so the first
		// adapterRefresh below highlights the current language.
		new Thread() {
			@Override
			public void run() {

				needInstallDB = ParamsBDD.needInstallDB(menuActivity);

				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFinish", true);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}.start();

		// Set before adapterRefresh, which reads spinnerPos to choose the highlighted row.
		spinnerPos = getSpinnerID(ParamsBDD.getActualIntDBLenguage(menuActivity));

		adapterRefresh(menuActivity);

		listViewLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions start at 0, so position + 1 is mapped; for example position 4, the
				// portuguese row, gives id 7.
				ParamsBDD.newLanguage = getIDLanguage(position + 1);

				if (ParamsBDD.needInstallDB(menuActivity, ParamsBDD.newLanguage)) {
					ParamsBDD.downloadDB(menuActivity, ParamsBDD.getBDName(ParamsBDD.newLanguage), DialogSelectLanguage.this);
				} else {
					// La base de dades ja està instal·lada, no cal descarregar-la.
					Logs.info("spinner pos: " + position);

					ParamsBDD.saveLanguage(menuActivity, ParamsBDD.newLanguage);
					Idioma.saveLanguageApp(menuActivity, ParamsBDD.getActualIntDBLenguage(menuActivity));

					spinnerPos = position;

					adapterRefresh(menuActivity);

					// Disabling the list stops further picks during the 500 ms wait before
					// dismiss.
					listViewLanguage.setEnabled(false);

					setNewImageBackGround(ParamsBDD.getDrawableDBLanguage(menuActivity));

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					}, 500);
				}
			}
		});
	}

	// Converteix l'identificador de l'idioma a la posició de la llista.
	private int getSpinnerID(int id) {
		// Inverse of getIDLanguage: id 7 gives position 4 and id 6 gives position 5; any unlisted
		// id, 1 included, gives 0, the english row.
		switch (id) {
		case 2:
			return 1;
		case 4:
			return 2;
		case 5:
			return 3;
		case 6:
			return 5;
		case 7:
			return 4;
		}
		return 0;
	}

	// Converteix la posició de la llista (començant per 1) a l'identificador de l'idioma.
	private int getIDLanguage(int id) {
		// Any value outside 2 to 6 gives id 1.
		switch (id) {
		case 2:
			return 2;
		case 3:
			return 4;
		case 4:
			return 5;
		case 5:
			return 7;
		case 6:
			return 6;
		}
		return 1;
	}

	public void finishDialog() {
		// Stores the language from the last list click before the image and app language below are
		// set.
		ParamsBDD.saveLanguage(menuActivity, ParamsBDD.newLanguage);

		dismiss();

		setNewImageBackGround(ParamsBDD.getDrawableDBLanguage(menuActivity));

		Idioma.saveLanguageApp(menuActivity, ParamsBDD.getActualIntDBLenguage(menuActivity));

		// The replayed click is skipped when the menu layout has no view with that id.
		View v = menuActivity.findViewById(id);
		if (v != null) {
			menuActivity.onClick(v);
		}

	}

	public void adapterRefresh(Activity activity) {

		adapterLanguages = new AdapterLanguages(activity, arrayLanguage, spinnerPos, needInstallDB);
		listViewLanguage.setAdapter(adapterLanguages);

		// The list scrolls to the current language only under the same condition the adapter uses
		// for its highlight.
		if (!needInstallDB) {
			listViewLanguage.setSelection(spinnerPos);
		}
	}

	public void setNewImageBackGround(Drawable d) {
		buttonToRefreshImage.setBackgroundDrawable(d);
		// Also clears the menu's static install flag.
		MenuActivity.isNeedToInstallDataBase = false;
	}

}
