/*
 * Keeps the player's coin balance, VIP flag and daily reward streak in shared preferences through
 * static helpers. upCoins and downCoins read the balance, change it, save it and then show a toast
 * on the UI thread. isDaylyReward compares the saved reward date with today at day granularity. It
 * grants a reward at most once per calendar day, and either grows or resets the streak count that
 * getDaylyCoins returns.
 */
package com.sysalio.ahoracaigo.earnCoins;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.sysalio.ahoracaigo.myOffers.ImageGetter;
import com.sysalio.lib.helpers.Logs;
import com.sysalio.lib.helpers.Shared;
import com.sysalio.lib.java.Calendari;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoinsHelper {

	private static final String COINS = "COINS";
	public static final int MORE_SECONDS = 45;
	public static final int COINS_MORE_SECONDS = 5;
	public static final int COINS_MORE_COMODINS = 10;
	public static final int COINS_HELP = 2;
	
	private static final String DAYLY_COINS = "DAYLY_COINS"; 
	private static final String DAYLY_REWARD = "DAYLY_REWARD"; 
	private static String VIP = "VIP";

	public static void saveVip(Activity activity, boolean vip) {
		Shared.saveData(activity, VIP, vip);
	}

	public static boolean isVip(Activity activity) {
		return Shared.getData(activity, VIP, false);
	}
	
	public static void saveDaylyCoins(Activity activity, int daylyCoins){
		// The streak never goes above 5, so calling with 6 after five days in a row saves 5.
		daylyCoins = daylyCoins >= 5 ? 5 : daylyCoins; //ponemos un limite
		Shared.saveData(activity, DAYLY_COINS, daylyCoins);	
	}
	
	public static int getDaylyCoins(Activity activity){
		// With no saved streak, the count starts at 1.
		return Shared.getData(activity, DAYLY_COINS, 1);
	}

	public static void upCoins(final Activity activity, final int sum) {
		int coins = getCoins(activity) + sum;
		// The new balance is saved before the toast, so it persists even if the toast is never
		// shown.
		Shared.saveData(activity, COINS, coins);
		
		final Spanned s = Html.fromHtml(ImageGetter.replace("+ " + sum + " [coin]"), new ImageGetter(activity), null);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	
			}
		});
	}

	public static void downCoins(final Activity activity, final int sum) {
		int coins = getCoins(activity) - sum;
		// The balance does not go below zero: 3 coins minus 10 saves 0, though the toast still
		// reads "- 10".
		if (coins < 0)
			coins = 0;

		Shared.saveData(activity, COINS, coins);
		
	
	    final Spanned s = Html.fromHtml(ImageGetter.replace("- " + sum + " [coin]"), new ImageGetter(activity), null);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	
			}
		});
	}

	public static int getCoins(Activity activity) {
		return Shared.getData(activity, COINS, 0);
	}

	public static int getNumLevel(Activity activity) {
		return 1;
	}

	private static final String DAYLY_REWARD_DATE_NULL = "";

	public static boolean isDaylyReward(Activity activity) {
		String temp = Shared.getData(activity,
				CoinsHelper.DAYLY_REWARD,
				CoinsHelper.DAYLY_REWARD_DATE_NULL);

		// With no saved date, the reward is granted and today becomes the saved date, but the
		// streak is left unchanged.
		if ( temp.equals(CoinsHelper.DAYLY_REWARD_DATE_NULL)) {
			// first launch: store today's date and grant the reward
			Shared.saveData(activity,DAYLY_REWARD, new Calendari().getString());
			return true;

		} else {
			Date savedDate = new Calendari(temp).getDate();
			Date today = new Calendari().getDate();
			Logs.debug("savedDate " + new Calendari(temp).getString() + " today " + new Calendari().getString() + " BEFORE " + savedDate.before(today));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
					Locale.getDefault());
			// Comparing formatted day strings ignores the time of day, so two times on the same
			// day count as equal.
			boolean equalsDate = dateFormat.format(savedDate).equals(
					dateFormat.format(today));

			// A saved date later than today, such as after the device clock moved back, grants
			// nothing and keeps the saved date.
			if (!equalsDate && savedDate.before(today)) {

				long d = CoinsHelper.daysBetween(savedDate, today);
				// A gap of exactly one day extends the streak, for example 2 becomes 3. A gap of
				// two or more days resets it to 1.
				if (d == 1) {
					int aux = getDaylyCoins(activity);
					saveDaylyCoins(activity, aux + 1);
				} else
					saveDaylyCoins(activity, 1);
				
				Shared.saveData(activity,DAYLY_REWARD, new Calendari().getString());
				return true;
			}
			
			
		}
		return false;

	}


	/**
	 * Both dates are cut to midnight and whole days are counted by stepping forward, so 23:00 one
	 * day to 01:00 the next gives 1. An end date at or before the start date gives 0.
	 */
	public static long daysBetween(Date startDate, Date endDate) {

		Calendar sDate = getDatePart(startDate);
		Calendar eDate = getDatePart(endDate);

		long daysBetween = 0;
		// Stepping one calendar day at a time keeps the count right across month ends and clock
		// changes, at the cost of one loop per day.
		while (sDate.before(eDate)) {
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	public static Calendar getDatePart(Date date) {
		// Uses the default time zone, so day boundaries follow the device's local time.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		cal.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
		cal.set(Calendar.MINUTE, 0); // set minute in hour
		cal.set(Calendar.SECOND, 0); // set second in minute
		cal.set(Calendar.MILLISECOND, 0); // set millis in second

		return cal; // return the date part
	}

}
