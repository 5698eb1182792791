/*
 * Runs the versus game screen. onCreate builds the GameHelper and shows an ad on screens larger
 * than small, then initGame shows the game bar, themes the buttons for the current mode and starts
 * the helper. A CountDownTimer counts timeRemaining down and updates the time label. When it
 * expires, isFinish either confirms a correct answer or offers extra time for coins. Clicks,
 * resumes and activity results go to gameHelper while isGame is true, and to a FinishGameHelper
 * once openFinish sets it false. Three coin dialogs share one builder and their fields are reset
 * to null on dismiss, so each can be shown again later.
 */
package com.sysalio.ahoracaigo.versus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysalio.ahoracaigo.Comodins;
import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.basededades.ParamsBDD;
import com.sysalio.ahoracaigo.buySkin.BuySkinActivity;
import com.sysalio.ahoracaigo.earnCoins.CoinsHelper;
import com.sysalio.ahoracaigo.earnCoins.EarnCoinsActivity;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.ahoracaigo.objects.GoogleService;
import com.sysalio.comun.ads.AdMobParams;
import com.sysalio.comun.config.Config;
import com.sysalio.lib.helpers.Idioma;

public class GameActivityVersus extends BasicActionBarActivityADS {

    /**
     * dialogs
     */
    public AlertDialog dialogMoreTime, dialogMoreComodins, dialogHelp;

    //////////////CONTROLA REL JOC///////////////////
    //qualsevol cosa va controlada per aquesta classe: gameOver, finish, continue ...

    private GoogleService googleService;
    /**
     * Null whenever no timer is running. timeStart only creates a timer when this is null and
     * timeCancel resets it, so this class never runs two timers at once.
     */
    private CountDownTime countDownTime;
    private FinishGameHelper finishGameHelper;
    public GameHelper gameHelper;
    /**
     * Milliseconds left on the turn. onTick updates it, restartTime resets it to Config.TIME and
     * upTime adds to it, so a cancelled timer resumes from the last tick.
     */
    public long timeRemaining = Config.TIME;
    private TextView textViewTime;
    /**
     * Set false by timeCancel. Late ticks are then ignored, and declining the more-time dialog
     * ends the game only while this is false.
     */
    private boolean isTime = true;
    /**
     * True during play. Only openFinish sets it false, and that switches click, resume and
     * activity-result handling over to finishGameHelper.
     */
    private boolean isGame = true;
    /**
     * Coin price of the next time purchase. It rises by one after each purchase, so a price of N
     * becomes N+1.
     */
    private int monedesMoreTime = CoinsHelper.COINS_MORE_SECONDS;
    /**
     * While true, onPause leaves the timer running.
     */
    public boolean isVoiceReconaicer = false;
    public boolean haJugat = false;
    public AudioManager audioManager;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_game_vs);
        doubleBackPressToClose();
        hideToolBarAndTitle();
        googleService = new GoogleService(this);
        Config.addReportVariables(this);
        isGame = true;
        gameHelper = new GameHelper(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Hidden here and shown again by initGame once the game is set up.
        findViewById(R.id.barraGame).setVisibility(View.GONE);

        // Masking screenLayout keeps only the size bucket (small, normal, large, xlarge).
        int screenSize = this.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        // Only screens above small get the game ad.
        if (screenSize > Configuration.SCREENLAYOUT_SIZE_SMALL) {
            AdMobParams.showSmallGame(this);
        }

        initGame();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void clickListener() {

    }


    private void initGame() {
        findViewById(R.id.barraFinish).setVisibility(View.GONE);
        findViewById(R.id.barraGame).setVisibility(View.VISIBLE);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        // Shows the starting time before the helper starts the turn.
        this.refleshTime(timeRemaining);
        gameHelper.start();
        // When the media stream is muted, game sound is also switched off.
        if (isVolume0()) {
            gameHelper.setSound(false);
        }

        // Default button background, used when the mode is not one of the three named below.
        int boto = R.drawable.fons_boto;
        // The easy, normal and hard modes each swap in their own icon set and button background; any other
        // mode keeps the defaults.
        if (Config.getMODE(this) == Config.MODE_FACIL) {
            boto = R.drawable.fons_bot_facil;
            findViewById(R.id.buttonMicro).setBackgroundResource(R.drawable.mic_facil);
            findViewById(R.id.buttonTreureResposta).setBackgroundResource(R.drawable.help_facil);
            findViewById(R.id.buttonReportError).setBackgroundResource(R.drawable.send_mail_facil);
            findViewById(R.id.buttonConfig).setBackgroundResource(R.drawable.ic_settings_facil);
            findViewById(R.id.buttonCopyResposta).setBackgroundResource(R.drawable.copy_facil);
        } else if (Config.getMODE(this) == Config.MODE_NORMAL) {
            boto = R.drawable.fons_bot_mitja;
            findViewById(R.id.buttonMicro).setBackgroundResource(R.drawable.mic_mitja);
            findViewById(R.id.buttonTreureResposta).setBackgroundResource(R.drawable.help_mitja);
            findViewById(R.id.buttonReportError).setBackgroundResource(R.drawable.send_mail_mitja);
            findViewById(R.id.buttonConfig).setBackgroundResource(R.drawable.ic_settings_mitja);
            findViewById(R.id.buttonCopyResposta).setBackgroundResource(R.drawable.copy_mitja);
        } else if (Config.getMODE(this) == Config.MODE_DIFICIL) {
            boto = R.drawable.fons_bot_dificil;
            findViewById(R.id.buttonMicro).setBackgroundResource(R.drawable.mic_dificil);
            findViewById(R.id.buttonTreureResposta).setBackgroundResource(R.drawable.help_dificil);
            findViewById(R.id.buttonReportError).setBackgroundResource(R.drawable.send_mail_dificil);
            findViewById(R.id.buttonConfig).setBackgroundResource(R.drawable.ic_settings_dificil);
            findViewById(R.id.buttonCopyResposta).setBackgroundResource(R.drawable.copy_dificil);
        } else {
            findViewById(R.id.buttonMicro).setBackgroundResource(R.drawable.mic);
            findViewById(R.id.buttonTreureResposta).setBackgroundResource(R.drawable.help);
            findViewById(R.id.buttonReportError).setBackgroundResource(R.drawable.send_mail);
            findViewById(R.id.buttonConfig).setBackgroundResource(R.drawable.ic_settings);
            findViewById(R.id.buttonCopyResposta).setBackgroundResource(R.drawable.copy);
        }

        // All seven action buttons share the background chosen for the mode.
        findViewById(R.id.buttonPassar).setBackgroundResource(boto);
        findViewById(R.id.buttonConfirmar).setBackgroundResource(boto);
        findViewById(R.id.buttonPremi).setBackgroundResource(boto);
        findViewById(R.id.buttonCanviarTurno).setBackgroundResource(boto);
        findViewById(R.id.buttonVolverTurnoAJugador).setBackgroundResource(boto);
        findViewById(R.id.buttonContinuar).setBackgroundResource(boto);
        findViewById(R.id.buttonContinuar2).setBackgroundResource(boto);
    }

    public boolean isVolume0() {
        // Only the music/media stream is checked, so ringer or alarm volume has no effect.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume == 0;
    }

    //========================================TEMPS=========================================================

    public void timeStart() {
        // MODE_ENTRENA runs without a timer; timeStart and restartTime do nothing there.
        if (Config.getMODE(this) != Config.MODE_ENTRENA) {
            // The timer is built on the UI thread so that its tick and finish callbacks run on
            // that thread's looper.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If a timer is already running, this call does nothing; callers that need a
                    // fresh timer must call timeCancel first.
                    if (countDownTime == null) {
                        isTime = true;
                        // Counts down from the current timeRemaining rather than the full time,
                        // with a 1 ms tick interval.
                        countDownTime = new CountDownTime(timeRemaining, 1);
                        countDownTime.start();
                    }
                }
            });
        }
    }

    /**
     * Resets the clock to the full Config.TIME and cancels any running timer. With isRestart it
     * starts a new timer after Config.SECONDS_ONE; without it the clock stays stopped. Does
     * nothing in MODE_ENTRENA.
     */
    public void restartTime(boolean isRestart) {
        if (Config.getMODE(this) != Config.MODE_ENTRENA) {
            this.timeRemaining = Config.TIME;
            this.refleshTime(timeRemaining);
            // Cancelling clears countDownTime, so the delayed timeStart is allowed to create a new
            // timer.
            timeCancel();
            if (isRestart) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeStart();
                    }
                }, Config.SECONDS_ONE);
            }
        }
    }

    public void timeCancel() {
        // Cleared before cancel so that any tick already queued cannot overwrite timeRemaining.
        isTime = false;
        if (countDownTime != null) {
            countDownTime.cancel();
            countDownTime = null;
        }
    }

    //========================================GOOGLE========================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google services always get the result; the game helper only gets it while play is on.
        googleService.onActivityResult(requestCode, resultCode, data);

        if (isGame) {
            gameHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    //secuència de l'acabar el temps, pot ser causa de finish o pot aver més máquines
    private void isFinish() {
        // The timer has run out; clearing it lets a later timeStart or upTime create a new one.
        timeCancel();
        // Acts only on the user's turn. A correct answer is confirmed; otherwise the more-time
        // dialog opens with the time_finish title.
        if (gameHelper.isUserTurn) {
            if (isGame && gameHelper.respostaCorrecte()) {
                gameHelper.comprovarConfirmacio();
            } else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialogMoreTime(true);
                    }
                });
            }
        }
    }

    public void refleshTime(final long time) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows whole seconds, truncated: for example 4999 ms displays as 4.
                textViewTime.setText(String.valueOf(time / 1000));
            }
        });
    }

    public class CountDownTime extends CountDownTimer {

        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            isFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isTime) {
                // Saved on every tick so that pause, dialogs and upTime continue from the
                // remaining milliseconds.
                timeRemaining = millisUntilFinished;
                refleshTime(timeRemaining);
            }
        }
    }

    public void timeGameOver() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Open choose-answer, comodins and help dialogs are closed first, so none stays on
                // screen once the helper ends the game on time.
                if (isGame) {
                    if (gameHelper.dialogChooseAnswer != null && gameHelper.dialogChooseAnswer.isShowing()) {
                        gameHelper.dialogChooseAnswer.dismiss();
                    }
                    if (dialogMoreComodins != null && dialogMoreComodins.isShowing()) {
                        dissmissComodins();
                    }
                    if (dialogHelp != null && dialogHelp.isShowing()) {
                        dissmissHelp();
                    }
                    gameHelper.timeGameOver(true);
                }
            }
        });
    }

    /**
     * Stops keyboard, speech, timer and helper, then swaps to the finish bar.
     */
    public void openFinish() {
        gameHelper.hideKeyboard();
        gameHelper.speakSilence();
        timeCancel();
        gameHelper.finish();
        // finishGameHelper is created before isGame becomes false, so onClick and onResume always
        // find it set once they route there.
        finishGameHelper = new FinishGameHelper(this);
        findViewById(R.id.barraFinish).setVisibility(View.VISIBLE);
        findViewById(R.id.barraGame).setVisibility(View.GONE);
        isGame = false;
    }

    //========================================onPlu - onPause =========================================

    @Override
    public void onStart() {
        super.onStart();
        googleService.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While playing, coins are refreshed and a leaderboard check is scheduled. Unless the game
        // is over, the timer restarts after Config.SECONDS_TWO and resumes from timeRemaining.
        if (isGame) {
            gameHelper.refleshCoins();
            loadLeaderBoard();
            if (!gameHelper.isGameOver) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeStart();
                    }
                }, Config.SECONDS_TWO);
            }
        } else {
            // Reached only after openFinish, the sole place isGame turns false, so
            // finishGameHelper is set here.
            finishGameHelper.onResume();
        }
        // Runs in both states, after either branch above.
        gameHelper.carregarPJ();
        // Stores the app language taken from the current database language.
        Idioma.saveLanguageApp(this, ParamsBDD.getActualIntDBLenguage(this));
    }

    public void loadLeaderBoard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForLeaderboards();
            }
        }, Config.SECONDS_ONE);
    }

    public void checkForLeaderboards() {
        // Achievements are pushed only once the game is over, using the count of fallen opponents
        // and the total money.
        if (gameHelper.isGameOver) {

            getGoogleService().pushAchivements(Config.getContrincantsCaiguts(this), Config.getTotalMoney(this));
        }
    }

    @Override
    public void onStop() {
        googleService.onStop();
        super.onStop();
    }

    @Override
    public void onPause() {
        // While voice recognition is active, the timer keeps running through the pause; otherwise
        // it stops and timeRemaining keeps its last tick.
        if (!isVoiceReconaicer) {
            timeCancel();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();

        // Skipped after openFinish, which has already called gameHelper.finish.
        if (isGame && gameHelper != null)
            gameHelper.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The character face opens the skin shop in either state. Every other view goes to the
            // helper that matches isGame.
            case R.id.caraPersonatge:
                startActivity(new Intent(this, BuySkinActivity.class));
                break;
            default:
                if (isGame) {
                    gameHelper.onClick(v);
                } else {
                    finishGameHelper.onClick(v);
                }
                break;
        }
    }


    //========================================GETTER I SETTER=============================================

    public GoogleService getGoogleService() {
        return googleService;
    }

    //========================================DIALOG I BOTON CREATE=============================================

    public AlertDialog createBuyDialog(int title, Spanned message) {
        // Yes/no dialog with a blank neutral button for the shop. Listeners are null here; callers
        // attach their own to the buttons after show(). Those replace the default handler, so a
        // button click leaves the dialog open unless the caller's listener dismisses it.
        return new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
                .setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.yes, null)
                .setNeutralButton(" ", null)
                .setNegativeButton(android.R.string.no, null).create();
    }

    public AlertDialog createBuyDialog(Spanned message) {
        return new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name).setMessage(message)
                .setPositiveButton(android.R.string.yes, null)
                .setNeutralButton(" ", null)
                .setNegativeButton(android.R.string.no, null).create();
    }

    // ================================TIME FINISC DELETREJAR==========================================

    public void showDialogMoreTime(boolean isTimeFinish) {
        // Opens only when the activity is not finishing, no such dialog is already open (the field
        // is null), and it is the user's turn.
        if (!isFinishing() && dialogMoreTime == null && gameHelper.isUserTurn) {
            // Puts the current price in place of each "5" in the text, then MORE_SECONDS in place
            // of each "30".
            String txt = ImageGetter.replace(getString(R.string.get_30_more_seconds).replace("5", String.valueOf(monedesMoreTime)).replace("30", String.valueOf(CoinsHelper.MORE_SECONDS)));

            Spanned message = Html.fromHtml(txt, new ImageGetter(this), null);
            dialogMoreTime = createBuyDialog(isTimeFinish ? R.string.time_finish : R.string.app_name, message);
            // Back cannot close it; only its buttons can.
            dialogMoreTime.setCancelable(false);
            // The shop icon is attached through an on-show listener, so it has to be registered
            // before show().
            createButtonShop(dialogMoreTime);
            dialogMoreTime.show();
            // getButton returns buttons only after show(), so both the shop click and the yes/no
            // listeners are wired after this point.
            createClickShop(dialogMoreTime);
            Button positiveButton = dialogMoreTime.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View onClick) {
                    // On purchase: stop the current timer, add Config.TIME through upTime (which
                    // starts a new timer), charge the coins and raise the next price. If coins are
                    // short, only a toast appears and the dialog stays open.
                    if (CoinsHelper.getCoins(GameActivityVersus.this) >= monedesMoreTime) {
                        timeCancel();
                        upTime(Config.TIME);
                        CoinsHelper.downCoins(GameActivityVersus.this, monedesMoreTime);
                        gameHelper.refleshCoins();
                        monedesMoreTime = monedesMoreTime + 1;
                        dissmissTime();
                    } else {
                        showToastNoCoins();
                    }
                }
            });
            Button negativeButton = dialogMoreTime.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View onClick) {
                    // After expiry isTime is false, so declining ends the game. If the dialog was
                    // opened while the timer was still running, declining just closes it.
                    if (!isTime) {
                        timeGameOver();
                    }
                    dissmissTime();
                }
            });
        }
    }

    private void dissmissTime() {
        if (dialogMoreTime != null) {
            dialogMoreTime.dismiss();
        }
        // Reset to null so the next showDialogMoreTime can build a fresh dialog.
        dialogMoreTime = null;
    }


    //=======================================COMODINS=============================================

    public void showDialogMoreComodins() {
        // Works like the time dialog but needs no turn check. Buying adds a comodin to
        // linearComodins through Comodins.sumarComodi and charges COINS_MORE_COMODINS.
        if (!isFinishing() && dialogMoreComodins == null) {
            String txt = ImageGetter.replace(getString(R.string.more_comodins).replace("5", String.valueOf(CoinsHelper.COINS_MORE_COMODINS)));
            Spanned message = Html.fromHtml(txt, new ImageGetter(this), null);
            dialogMoreComodins = createBuyDialog(R.string.app_name, message);
            dialogMoreComodins.setCancelable(false);
            createButtonShop(dialogMoreComodins);
            dialogMoreComodins.show();
            createClickShop(dialogMoreComodins);
            Button positiveButton = dialogMoreComodins.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View onClick) {
                    if (CoinsHelper.getCoins(GameActivityVersus.this) >= CoinsHelper.COINS_MORE_COMODINS) {
                        Comodins.sumarComodi(GameActivityVersus.this, (LinearLayout) findViewById(R.id.linearComodins));
                        CoinsHelper.downCoins(GameActivityVersus.this, CoinsHelper.COINS_MORE_COMODINS);
                        gameHelper.refleshCoins();
                        dissmissComodins();
                    } else {
                        showToastNoCoins();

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

    private void dissmissComodins() {
        if (dialogMoreComodins != null) {
            dialogMoreComodins.dismiss();
        }
        // Reset to null so that the next request can build the dialog again.
        dialogMoreComodins = null;
    }

    //=======================================ENCERTAR=============================================

    public void showDialogHelp() {
        // Buying calls gameHelper.omplirRespostaFacil and charges COINS_HELP; declining just
        // closes the dialog.
        if (!this.isFinishing() && dialogHelp == null) {
            String txt = ImageGetter.replace(getString(R.string.ayuda_dialog).replace("5", String.valueOf(CoinsHelper.COINS_HELP)));
            Spanned message = Html.fromHtml(txt, new ImageGetter(this), null);
            dialogHelp = createBuyDialog(R.string.app_name, message);
            dialogHelp.setCancelable(false);
            createButtonShop(dialogHelp);
            dialogHelp.show();
            createClickShop(dialogHelp);
            Button positiveButton = dialogHelp.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View onClick) {
                    if (CoinsHelper.getCoins(GameActivityVersus.this) >= CoinsHelper.COINS_HELP) {
                        gameHelper.omplirRespostaFacil();
                        CoinsHelper.downCoins(GameActivityVersus.this, CoinsHelper.COINS_HELP);
                        gameHelper.refleshCoins();
                        dissmissHelp();
                    } else {
                        showToastNoCoins();
                    }
                }
            });
            Button negativeButton = dialogHelp.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View onClick) {
                    dissmissHelp();
                }
            });
        }
    }

    private void dissmissHelp() {
        if (dialogHelp != null) {
            dialogHelp.dismiss();
        }
        // Reset to null so the help dialog can be offered again.
        dialogHelp = null;
    }

    public void createButtonShop(final AlertDialog dialog) {
        // The coin icon is placed when the dialog shows, because the neutral button's width and
        // padding are read at that point.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface i) {
                Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                // getting the drawable
                Drawable drawable = getResources().getDrawable(R.drawable.coin_small);
                // setting the bounds, centred horizontally in the button
                int comenca = ((button.getWidth() - (button.getPaddingRight() + button.getPaddingLeft())) / 2) - (drawable.getIntrinsicWidth() / 2);
                // The left edge centres the icon in the padded width: a 200 px button with 20+20
                // padding and a 40 px icon gives (160/2)-20 = 60, so the bounds run from 60 to
                // 100.
                int acaba = comenca + drawable.getIntrinsicWidth();
                drawable.setBounds(comenca, 0, acaba, drawable.getIntrinsicHeight());
                // setting the drawable
                button.setCompoundDrawables(drawable, null, null, null);

            }
        });
    }

    public void createClickShop(AlertDialog dialog) {
        // Must be called after show(), since only then does getButton return the neutral button.
        // Opening the earn-coins screen leaves the dialog open, so the purchase can be retried on
        // return.
        final Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                startActivity(new Intent(GameActivityVersus.this, EarnCoinsActivity.class));
            }
        });
    }

    public void showToastNoCoins() {
        String detail = ImageGetter.replace(getString(R.string.no_coins));
        // The message is built on the calling thread; only the toast itself is posted to the UI
        // thread.
        final Spanned message = Html.fromHtml(detail, new ImageGetter(GameActivityVersus.this), null);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameActivityVersus.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void upTime(final long time) {
        // Adds to the remaining time instead of replacing it: 4000 ms plus a Config.TIME of T
        // gives 4000+T. timeStart does nothing if a timer is still running, so callers cancel it
        // first.
        timeRemaining = timeRemaining + time;
        refleshTime(timeRemaining);
        timeStart();
    }
}
