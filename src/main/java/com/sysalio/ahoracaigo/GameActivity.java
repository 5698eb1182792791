/*
 * Hosts the game board as an AndEngine scene inside an XML layout, with the coin counter and
 * confirm button as normal views. AndEngine calls onCreateEngineOptions, then onCreateResources,
 * then onCreateScene, so the board exists before the scene draws its grid. Touches on character
 * sprites choose where to go next: an opponent that has not fallen opens the versus screen, and
 * the player's own character opens the skin shop. Either way this activity finishes. The dialog
 * helpers build buy prompts whose neutral button shows a coin and opens the earn-coins screen.
 * View clicks go to GameHelper.
 */
package com.sysalio.ahoracaigo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sysalio.ahoracaigo.basededades.ParamsBDD;
import com.sysalio.ahoracaigo.buySkin.BuySkinActivity;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.earnCoins.EarnCoinsActivity;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.ahoracaigo.objects.Board;
import com.sysalio.ahoracaigo.objects.Constants;
import com.sysalio.ahoracaigo.objects.PersonajeSprite;
import com.sysalio.ahoracaigo.versus.GameActivityVersus;
import com.sysalio.comun.config.Config;
import com.sysalio.comun.menu.MenuActivity;
import com.sysalio.lib.activity.helpers.Util;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Logs;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public class GameActivity extends SimpleLayoutGameActivity implements Constants, IOnAreaTouchListener {

	private Board board;
	private Scene escena;
	private VertexBufferObjectManager vertex;
	private Button nCoins;
	public GameHelper gameHelper;
	public AlertDialog dialogMoreTime;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected int getLayoutID() {
		return R.layout.activity_game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate( pSavedInstanceState);
		Config.addReportVariables(this);
		gameHelper = new GameHelper(this);
		
		nCoins = (Button)findViewById(R.id.nCoins);

		// Button background depends on the bot difficulty mode
		int boto = R.drawable.fons_boto;
		// fons_boto stays as the background when the mode matches none of the three known modes.
		if(Config.getMODE(this) == Config.MODE_FACIL) boto = R.drawable.fons_bot_facil;
		else if(Config.getMODE(this) == Config.MODE_NORMAL) boto = R.drawable.fons_bot_mitja;
		else if(Config.getMODE(this) == Config.MODE_DIFICIL) boto = R.drawable.fons_bot_dificil;
		Button buttonConfirmar = (Button) findViewById(R.id.buttonConfirmar);
		buttonConfirmar.setBackgroundResource(boto);

		Config.savedGame(this);
	}
	@Override
	public EngineOptions onCreateEngineOptions() {		
		final Camera camara = new Camera(0, 0, WIDTH, HEIGHT);
		// The camera is a fixed WIDTH×HEIGHT portrait space. FillResolutionPolicy stretches it to
		// fill the render surface.
		EngineOptions engineOption = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camara);
		engineOption.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOption.getTouchOptions().setNeedsMultiTouch(false);
		return engineOption;
	}

	@Override
	protected void onCreateResources() {
		// The board must be built here, because onCreateScene calls dibuixarGraella on it.
		board = new Board(this);
	}

	@Override
	protected Scene onCreateScene() {
		vertex = this.getVertexBufferObjectManager();
		escena = new Scene();
		escena.setOnAreaTouchListener(this);
		// With binding on action down, later events in the same gesture go to the area that got
		// the down event. The action-up check in onAreaTouched therefore reaches the sprite that
		// was pressed.
		escena.setTouchAreaBindingOnActionDownEnabled(true);
		escena.setBackground(new Background(1, 1, 1));

		board.dibuixarGraella();
		return escena;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The coin count is refreshed on every resume, so it also updates after returning from the
		// earn-coins or shop screens.
		refleshCoins();
		Idioma.saveLanguageApp(GameActivity.this, ParamsBDD.getActualIntDBLenguage(this));
	}
	
	public void refleshCoins(){
		// Views may only be changed on the UI thread. This is posted there so it can also be
		// called from the engine thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(nCoins!=null)
					nCoins.setText(String.valueOf(CoinsHelper.getCoins(GameActivity.this)));
			}
		});
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public void onClick(View v){
		gameHelper.onClick(v);
	}
	
	public Board getBoard(){		
		return board;
	}

	public Scene getEscena() {
		return escena;
	}

	public VertexBufferObjectManager getVertex() {
		return vertex;
	}
	
	
	/**
	 * The yes and no buttons have null listeners, so they just dismiss the dialog. The neutral
	 * button's blank label is only a slot for the coin icon added by createButtonShop.
	 */
	public AlertDialog createBuyDialog(int title, Spanned message){
		return 
		       new AlertDialog.Builder(this)
		       .setIcon(R.drawable.ic_launcher)
		       .setTitle(title)
		       .setMessage(message)
		       .setPositiveButton(android.R.string.yes, null)
		       .setNeutralButton(" ", null)
		       .setNegativeButton(android.R.string.no, null)
		       .create();
	}
	
	public void createButtonShop(final AlertDialog dialog){
		// Button sizes are only known once the dialog is laid out, so the icon is placed on show.
		dialog.setOnShowListener( new DialogInterface.OnShowListener() {
		 @Override
		 public void onShow(DialogInterface dialogInterface) {
		  Button b = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		  Drawable img = GameActivity.this.getResources().getDrawable( R.drawable.coin_small );
		  // This centres the icon in the button's content area. For a width of 200, padding of
		  // 20+20 and a 32px icon: 160/2−16 = 64, and the right edge is 64+32 = 96.
		  int width_fleche = ((b.getWidth()-(b.getPaddingRight()+b.getPaddingLeft())) / 2) - (img.getIntrinsicWidth() / 2);
		  int width_arrow = width_fleche + img.getIntrinsicWidth();

		  img.setBounds( width_fleche, 0, width_arrow, img.getIntrinsicHeight());
		  b.setCompoundDrawables( img, null, null, null );
		 }
		});
	}
	
	public void createClickShop(AlertDialog dialog){
		Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		// Setting the button's own click listener replaces the dialog's default handling, so a
		// neutral click opens the earn-coins screen without dismissing the dialog.
		neutralButton.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View onClick){
        	   startActivity(new Intent(GameActivity.this, EarnCoinsActivity.class));
           }});
	}
	
	public void showToastNoCoins(){		
		String str = ImageGetter.replace(getString(R.string.no_coins));
		// The message is rendered from HTML, with images supplied by ImageGetter, so the toast can
		// show inline icons.
		final Spanned message = Html.fromHtml(str, new ImageGetter(this), null);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void buttonClickEffect(View v){
		Util.buttonClickEffect(v);
	}
	
	@Override
	public synchronized void onResumeGame() {
		// Resuming the game is skipped while the engine has not been created yet.
		if (mEngine != null) {
			super.onResumeGame();
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Only touch release is handled. Returning false leaves every touch unconsumed.
		if(pSceneTouchEvent.isActionUp()) {			
			Logs.debug("Jugar VS ");
			if (pTouchArea instanceof PersonajeSprite ) {

				// While the database still needs installing, any character touch just closes this
				// screen.
				if(MenuActivity.isNeedToInstallDataBase){					
					finish();
				}else{
					PersonajeSprite personatge = (PersonajeSprite) pTouchArea;
					// Fallen opponents do nothing when touched.
					if(!personatge.getPersonaje().esJugadorPrincipal()&&!personatge.getPersonaje().isEsCaigut())
						jugarVS(personatge);
					
					if(personatge.getPersonaje().esJugadorPrincipal()){
						Intent i = new Intent(GameActivity.this, BuySkinActivity.class);
						// isBackGame is passed so the skin shop can tell it was opened from the
						// game.
						i.putExtra("isBackGame", true);
						startActivity(i);
						finish();
					}
					
				}

			}			
		}
		return false;
	}
	
	public void jugarVS(PersonajeSprite personatge){

		Logs.debug("Jugar VS "+personatge.getPersonaje().getNum()+" tantXCent "
				+personatge.getPersonaje().getTantXcent()+" premi "+personatge.getPersonaje().getPremi());
		// The chosen opponent is stored through Config for the versus screen to read. finish
		// removes this activity from the back stack.
		Config.saveContrincant(GameActivity.this, personatge.getPersonaje());
		Intent i = new Intent(GameActivity.this, GameActivityVersus.class);
	    startActivity(i);
	    finish();
	}

}
