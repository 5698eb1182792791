/*
 * Lets the player choose and buy a background, head and body, preview the combined character with
 * their name, and edit that name. A main list of three category rows leads to a list for each
 * category; PANTALLA records which list is shown, and adapterRefresh rebuilds the adapter from it.
 * Clicking a bought skin applies it and saves it through Config, while an unbought one opens a
 * purchase dialog that spends CoinsHelper coins. Each change saves the player and calls
 * loadDataFromAsset, which rereads the player from Config and redraws the preview layers. Back and
 * the exit button step from a category list to the main list before finishing.
 */
package com.sysalio.ahoracaigo.buySkin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.sysalio.ahoracaigo.GameActivity;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.earnCoins.EarnCoinsActivity;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.ahoracaigo.versus.Personaje;
import com.sysalio.comun.ads.AdMobParams;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.activity.BasicActionBarActivity;
import com.sysalio.lib.helpers.Logs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BuySkinActivity extends BasicActionBarActivity {

	private ListView listViewSkins;
	private AdapterSkins adapterSkins;
	private ArrayList<Skins> arraySkinsFons;
	private ArrayList<Skins> arraySkinsCares;
	private ArrayList<Skins> arraySkinsCosos;
	private ArrayList<Skins> arraySkinsPrincipal;
	
	private Button nCoins;
	private Personaje player;
	private EditText editTextNombre;
	
	/**
	 * Screen ids for PANTALLA: the main list of three categories, then one per category.
	 * clickListener and adapterRefresh both branch on these values.
	 */
	private final int PANTALLA_PRINCIPAL = 0;
	
	private final int PANTALLA_FONS = 1;
	private final int PANTALLA_CARA = 2;
	private final int PANTALLA_COS = 3;
	/**
	 * Current screen, starting at the main list; only onClickPantallaPrincipal and exitActivity
	 * change it.
	 */
	private int PANTALLA = PANTALLA_PRINCIPAL;
	/**
	 * Non-null while a purchase dialog is open; see showDialogBuyItem.
	 */
	private AlertDialog dialogBuyItem;
	/**
	 * True when the starting Intent carried an isBackGame extra; leaving from the main list then
	 * also starts GameActivity.
	 */
	private boolean isBackGame = false;
	/**
	 * Row last clicked in any list, used to restore the scroll position after a purchase rebuilds
	 * the adapter.
	 */
	private int lastPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_skin);
		
		actionBar(R.string.canviar);
		isBackGame = getIntent().hasExtra("isBackGame");
	
		this.listViewSkins = (ListView) findViewById(R.id.listViewSkins);
		
		
		
		
		this.nCoins = (Button) findViewById(R.id.nCoins);
		// nCoins must be found before this call, because refleshCoins does nothing while it is
		// null.
		refleshCoins();
		
		// initVariables must run before adapterRefresh: it builds the category lists and loads
		// player, which createArrayPrincipal reads for the main list.
		initVariables();
		loadDataFromAsset();
		adapterRefresh();
		
		
		clickListener();
		
		buttonClickEffect(R.id.buttonExit);
		

		AdMobParams.showSmallConfig(this);

	}

	/**
	 * Clicks index these lists by list position, so the order added here is the display order. The
	 * second argument is the tipus AdapterSkins switches on.
	 */
	@Override
	public void initVariables() {
		arraySkinsFons = new ArrayList<Skins>();		
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_GRIS, 0));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_BLAU_FORT, 10));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_BLAU_CLAR, 20));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_BLAU_VERD, 30));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_LILA, 40));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_ROSA, 50));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_GROC, 60));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_VERD, 70));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_NEGRE, 80));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_VERMELL, 90));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_DEGRADAT_1, 100));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_DEGRADAT_2, 110));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_DEGRADAT_3, 120));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_DEGRADAT_4, 130));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_DEGRADAT_5, 140));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_MOTIVO_1, 150));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_MOTIVO_2, 160));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_MOTIVO_3, 170));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_MOTIVO_4, 180));
		arraySkinsFons.add(new Skins(this, Skins.TIPUS_FONS, Skins.FONS_MOTIVO_5, 190));
		
		arraySkinsCares = new ArrayList<Skins>();	
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_1, 0));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_1, 0));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_2, 10));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_2, 10));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_3, 50));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_3, 50));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_4, 50));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_4, 50));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_5, 100));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_5, 100));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_6, 200));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_6, 200));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_7, 300));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_8, 300));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_9, 300));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_66, 500));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_66, 500));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_HOME_666, 1000));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_666, 1000));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_6666, 1000));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_44, 1000));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_444, 1000));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_4444, 1000));
		arraySkinsCares.add(new Skins(this, Skins.TIPUS_CARA, Skins.CAP_DONA_44444, 1000));
		
		arraySkinsCosos = new ArrayList<Skins>();	
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_HOME_1, 0));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_DONA_1, 10));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_HOME_2, 10));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_DONA_2, 10));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_HOME_3, 50));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_DONA_3, 50));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_HOME_4, 50));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_DONA_6, 50));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_HOME_5, 100));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_DONA_5, 100));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_HOME_6, 200));
		arraySkinsCosos.add(new Skins(this, Skins.TIPUS_COS, Skins.COS_DONA_4, 200));
		
		
		this.editTextNombre = (EditText) findViewById(R.id.editTextNombre);
		player = Config.getJugador(this);
		this.editTextNombre.setText(player.getNom());
		this.editTextNombre.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke saves the trimmed name and redraws the preview, so the name on
				// the character follows the typing.
				player.setNom(s.toString().trim());
				Config.saveJugador(BuySkinActivity.this, player);
				loadDataFromAsset();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {	}
		});
		

		
	}
	
	
	
	/**
	 * Rebuilt on every adapterRefresh so each main row previews the player's current background,
	 * head and body. The price of 0 has no effect, because the principal adapter overwrites the
	 * price label.
	 */
	private void createArrayPrincipal() {
		this.arraySkinsPrincipal = new ArrayList<Skins>();
		arraySkinsPrincipal.add(new Skins(this, Skins.TIPUS_FONS, player.getFons(), 0));
		arraySkinsPrincipal.add(new Skins(this, Skins.TIPUS_CARA, player.getCara(), 0));
		arraySkinsPrincipal.add(new Skins(this, Skins.TIPUS_COS, player.getCos(), 0));
	}

	@Override
	public void clickListener() {
		listViewSkins.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logs.warn("listclick pos "+position);
				// Recorded before dispatch so that a purchase started from this click can scroll
				// back to the row.
				lastPosition = position;
				switch (PANTALLA) {
				case PANTALLA_FONS:
					onClickPantallaFons(position);
					break;
				case PANTALLA_CARA:
					onClickPantallaCara(position);
					break;
				case PANTALLA_COS:
					onClickPantallaCos(position);
					break;
				case PANTALLA_PRINCIPAL:
					onClickPantallaPrincipal(position);
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Main rows 0, 1 and 2 open the background, head and body lists. Any other position leaves the
	 * screen unchanged but still rebuilds the adapter.
	 */
	protected void onClickPantallaPrincipal(int pos) {
		if (pos==0) {
			PANTALLA=PANTALLA_FONS;
		} else if (pos==1) {
			PANTALLA=PANTALLA_CARA;
		} else if (pos==2) {
			PANTALLA=PANTALLA_COS;
		}
		this.adapterRefresh();
	}

	protected void onClickPantallaFons(int pos) {
		Skins s = arraySkinsFons.get(pos);
		setSkin(s);
	}

	protected void onClickPantallaCara(int pos) {
		Skins s = arraySkinsCares.get(pos);
		setSkin(s);
	}

	protected void onClickPantallaCos(int pos) {
		Skins s = arraySkinsCosos.get(pos);
		setSkin(s);
	}

	/**
	 * Bought skins are applied, saved and previewed at once; unbought ones go to the purchase
	 * dialog, which applies the skin only after payment.
	 */
	private void setSkin(Skins s) {
		if (s.isBuyed()) {
			player.setSkin(s);
			Config.saveJugador(this, player);
			loadDataFromAsset();
		} else {
			showDialogBuyItem(s);
		}
	}
	
	
	
	
	/**
	 * Rereads the player from Config, replacing the player field, then stacks four layers from
	 * assets under gfx/: background, coll, body and head. If any asset fails to open, the later
	 * layers and the name label keep their old state.
	 */
	public void loadDataFromAsset() { 
		player = Config.getJugador(this);
		
		try {
			
			InputStream ims = getAssets().open("gfx/"+  Skins.getNomFons(player.getFons()));
			setImage(R.id.fonsPersonatge, ims);
			ims = getAssets().open("gfx/"+  Skins.getNomColl(player.getColl()));
			setImage(R.id.collPersonatge, ims);
			ims = getAssets().open("gfx/"+  Skins.getNomCos(player.getCos()));
			setImage(R.id.cosPersonatge, ims);
			ims = getAssets().open("gfx/"+  Skins.getNomCap(player.getCara()));
			setImage(R.id.caraPersonatge, ims);
			
			// The name is drawn as the text of the head layer's button.
			Button etxt = (Button) findViewById(R.id.caraPersonatge);
			etxt.setText(player.getNom());
		}
		catch(IOException ex) {
			return;
		}
		
	}
	
	/**
	 * Decodes the whole stream into a background for the view with this id, then closes the
	 * stream.
	 */
	private void setImage(int id, InputStream ims) throws IOException {
		Drawable d = Drawable.createFromStream(ims, null);
		findViewById(id).setBackgroundDrawable(d);
		ims.close();
	}
	
	@Override
	public void onClick(View v) {
		// Handles the exit button and the coin counter, which opens EarnCoinsActivity; other ids
		// are ignored.
		switch (v.getId()) {
		case R.id.buttonExit:
			exitActivity();
			break;
		case R.id.nCoins:
			startActivity(new Intent(this, EarnCoinsActivity.class));
			break;
		default:
		}
	}

	private void exitActivity() {
		// On the main list this finishes the activity and, when isBackGame is set, also starts
		// GameActivity. On a category list it only returns to the main list.
		if (PANTALLA==PANTALLA_PRINCIPAL) {
			finish();
			if (isBackGame) {
				startActivity(new Intent(this, GameActivity.class));
			}
		} else {
			PANTALLA = PANTALLA_PRINCIPAL;
			this.adapterRefresh();
		}
	}
	
	/**
	 * Creates a new adapter each time from the list that PANTALLA selects. Only the main list uses
	 * principal mode, which shows category labels instead of prices.
	 */
	public void adapterRefresh() {
		if (PANTALLA==PANTALLA_PRINCIPAL) {
			createArrayPrincipal();
			adapterSkins = new AdapterSkins(this, arraySkinsPrincipal, true);
		} else if (PANTALLA==PANTALLA_FONS) {
			adapterSkins = new AdapterSkins(this, arraySkinsFons);
		} else if (PANTALLA==PANTALLA_CARA) {
			adapterSkins = new AdapterSkins(this, arraySkinsCares);
		} else if (PANTALLA==PANTALLA_COS) {
			adapterSkins = new AdapterSkins(this, arraySkinsCosos);
		} 
		
		listViewSkins.setAdapter(adapterSkins);
		adapterSkins.notifyDataSetChanged();
	}
	
	/**
	 * AlertDialog hides a button whose label is empty. A single space keeps the neutral button
	 * visible, and createButtonShop then draws the coin icon in it.
	 */
	public AlertDialog createBuyDialog(int title, Spanned message) {
        return new AlertDialog.Builder(this)
        .setIcon(R.drawable.ic_launcher)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.yes, null)
        .setNeutralButton(" ", null)
        .setNegativeButton(android.R.string.no, null)
        .create();
	}

	public void showDialogBuyItem(final Skins s) {

		// A non-null dialogBuyItem blocks a second dialog. It is cleared only in dissmissBuyItem,
		// so every path that closes the dialog must call it.
		if (!isFinishing() && this.dialogBuyItem == null) {
				
				// String.replace swaps every "5" in the comprar_article text for the price, so a
				// 20-coin skin turns each "5" into "20". The result then goes through
				// ImageGetter.replace and Html.fromHtml, as the price labels do.
				String txt =  ImageGetter.replace(getString(R.string.comprar_article).replace("5", String.valueOf(s.getPreu())));
				Spanned message = Html.fromHtml(txt, new ImageGetter(this), null);
				
				dialogBuyItem = createBuyDialog(R.string.app_name, message);
				// Not cancelable, so Back and outside touches leave it open. Only the negative
				// button and a successful purchase close it, both through dissmissBuyItem.
				dialogBuyItem.setCancelable(false);
				
				// Registered before show() so that the show listener fires for this showing.
				createButtonShop(dialogBuyItem);
				
				dialogBuyItem.show();

				
				// The buttons exist only after show(), so their handlers are attached here.
				// Replacing the dialog's own button listeners keeps the dialog open when coins are
				// short.
				createClickShop(dialogBuyItem);
				
				Button positiveButton = dialogBuyItem.getButton(DialogInterface.BUTTON_POSITIVE);
				positiveButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View onClick) {
						// The balance is checked and charged before the skin is marked bought.
						// With too few coins only a toast appears and the dialog stays open.
						if (CoinsHelper.getCoins(BuySkinActivity.this) >= s.getPreu()) {
							CoinsHelper.downCoins(BuySkinActivity.this, s.getPreu());
							
							BuySkinActivity.this.refleshCoins();
							s.saveBuyed();
							player.setSkin(s);
							Config.saveJugador(BuySkinActivity.this, player);
							BuySkinActivity.this.loadDataFromAsset();
							
							// A new adapter shows this row's price label as empty now that the
							// skin is bought, but it resets the scroll. The posted Runnable
							// restores lastPosition on a later pass of the UI thread.
							BuySkinActivity.this.adapterRefresh();
							
							BuySkinActivity.this.listViewSkins.post(new Runnable() {

							    @Override
							    public void run() {
							    	BuySkinActivity.this.listViewSkins.setSelection(lastPosition);

							    }
							});
						
							Config.analyticsTracker(BuySkinActivity.this, "ITEM BUYED "+s.getPreu()+" tipus "+s.getTipus()+" id "+s.getId());
							dissmissBuyItem();
							
						} else {
							showToastNoCoins();
						}

					}
				});
				
				Button negativeButton = dialogBuyItem.getButton(DialogInterface.BUTTON_NEGATIVE);
				negativeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View onClick) {

						dissmissBuyItem();
					}
				});
				
		}
	}
	
	/**
	 * Clears the reference even when it is already null, so that showDialogBuyItem can open the
	 * next dialog.
	 */
	private void dissmissBuyItem() {
		if (dialogBuyItem!=null) {
			dialogBuyItem.dismiss();
		}
		dialogBuyItem = null;
	}


	public void createButtonShop(final AlertDialog dialog) {
		
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialogInterface) {
					Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
					Drawable drawable = getResources().getDrawable(R.drawable.coin_small);
					// center the coin icon inside the neutral button
				    int comenca = (button.getWidth() - (button.getPaddingRight() + button.getPaddingLeft())) / 2 - drawable.getIntrinsicWidth() / 2;
				    int acaba = comenca + drawable.getIntrinsicWidth();
				    // For a 200-pixel button with 20 pixels of padding on each side and a 32-pixel
				    // icon, comenca is (200 - 40) / 2 - 16 = 64 and acaba is 96; those become the
				    // bounds of the left compound drawable.
				    drawable.setBounds(comenca, 0, acaba, drawable.getIntrinsicHeight());
				    button.setCompoundDrawables(drawable, null, null, null);
				}
			});
	
	}
	
	public void createClickShop(AlertDialog dialog) {
		
		Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		// Does not dismiss the dialog. Coins earned in EarnCoinsActivity still count, because the
		// positive button reads the balance again when it is clicked.
		neutralButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onClick) {
				
				startActivity(new Intent(BuySkinActivity.this, EarnCoinsActivity.class));
				
			}
		});

	}
	
	public void showToastNoCoins() {
		// The no_coins text is rendered through the same ImageGetter path as the price labels.
		String tv = ImageGetter.replace(getString(R.string.no_coins));
		final Spanned message = Html.fromHtml(tv, new ImageGetter(this), null);
		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(BuySkinActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void refleshCoins() {
		// Skips the update when it is called before nCoins is bound.
		if (nCoins!=null) {
			nCoins.setText(String.valueOf(CoinsHelper.getCoins(this)));
		}
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the balance whenever the screen returns to the foreground, for example after
		// EarnCoinsActivity.
		refleshCoins();
	}
	
	@Override
	public void onBackPressed() {
	    // Back follows exitActivity, so it steps from a category list to the main list before
	    // leaving.
	    exitActivity();
	}

}
