/*
 * Keeps a wildcard count in shared preferences, from 0 up to a cap of 3, and colours a row of
 * buttons to show it. restarComodi and sumarComodi change the stored count only when it stays
 * inside that range. Both then call pintarLinia, so the row is redrawn even when the count did not
 * change. Every method reads the count fresh from storage rather than holding it in a field.
 */
package com.sysalio.ahoracaigo;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysalio.lib.helpers.Shared;

public class Comodins {
	private static String COMODINS = "COMODINS";
	
	public static boolean teComodins(Activity context){
		return getNumComodins(context)>0;
	}
	
	public static boolean potTenirMesComodins(Activity context){
		return getNumComodins(context)<3;
	}
	
	private static boolean potRestarComodi(Activity context){
		return getNumComodins(context)>0;
		}
	
	public static void restarComodi(Activity context, LinearLayout linearComodins){
		if(potRestarComodi(context)){
			int numComodins = getNumComodins(context);
			saveNumComodins(context, numComodins-1);
		}
		
		pintarLinia(context, linearComodins);
	}
	
	public static void sumarComodi(Activity context, LinearLayout linearComodins){
		if(potTenirMesComodins(context)){
			int numComodins = getNumComodins(context);
			saveNumComodins(context, numComodins+1);
		}
		
		pintarLinia(context, linearComodins);
	}

	public static void pintarLinia(Activity context, LinearLayout linearComodins) {
		for(int i=linearComodins.getChildCount()-1; i>=0; i--){
			Button button = (Button)linearComodins.getChildAt(i);
			// Child i is green when the count is at least i+1. With a count of 2 and three
			// buttons, children 0 and 1 are green and child 2 is red. Every child is cast to
			// Button.
			if(getNumComodins(context)>=i+1){
				button.setBackgroundResource(R.drawable.green_coin);
			}else{
				button.setBackgroundResource(R.drawable.red_coin);
			}
						}
	}
	
	public static int getNumComodins(Activity context){
		// When nothing has been stored yet, the count starts at 3, the full cap.
		return Shared.getData(context, COMODINS, 3);
	}
	
	public static void saveNumComodins(Activity context, int nComodins){
		Shared.saveData(context, COMODINS, nComodins);
	}
}
