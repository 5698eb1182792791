/*
 * Renders a list of Skins as rows, each with an asset image as the row background and a label. In
 * normal mode the label is the skin's price with a coin image, or empty once the skin is bought.
 * In principal mode the label is instead a category string chosen by row position. getView drives
 * each row, calling getPrice or getString for the label and loadDataFromAsset for the image.
 */
package com.sysalio.ahoracaigo.buySkin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sysalio.ahoracaigo.R;
import com.sysalio.ahoracaigo.myOffers.ImageGetter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AdapterSkins extends ArrayAdapter<Skins>{
	private Activity activity;
	private ArrayList<Skins> arraySkins;
	/**
	 * Set only by the three-argument constructor; the two-argument one leaves rows in price mode.
	 */
	private boolean isPrincipal = false;
	
	public AdapterSkins(Activity context, ArrayList<Skins> resource) {
		super(context, R.layout.listview_inflate_skins, resource);
		
		activity = context;
		arraySkins = resource;
	}
	
	public AdapterSkins(Activity context, ArrayList<Skins> resource, boolean isPrincipal) {
		super(context, R.layout.listview_inflate_skins, resource);
		
		activity = context;
		arraySkins = resource;
		this.isPrincipal = isPrincipal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		
		// Recycled rows are reused as they are, so the label and background must be set again
		// below for every position.
		if (item==null) {
			item = activity.getLayoutInflater().inflate(R.layout.listview_inflate_skins, parent, false);
		}
		
		TextView textViewCoinsSkin = (TextView) item.findViewById(R.id.textViewCoinsSkin);
		TextView fonsSkin = (TextView) item.findViewById(R.id.fonsSkin);
	
		Skins srecord = arraySkins.get(position);
	
		textViewCoinsSkin.setText(getPrice(srecord));
		
		// The price is written first and then overwritten, so in principal mode only the category
		// label shows.
		if (isPrincipal) {
			textViewCoinsSkin.setText(getString(position));
		}
		
		loadDataFromAsset(fonsSkin, srecord);
		
		return(item);
	}

	/**
	 * Returns a string resource id, not text: position 1 gives canviar_cara, 2 gives canviar_cos,
	 * and 0 or any other position falls back to canviar_fondo.
	 */
	private int getString(int position) {
		int str = R.string.canviar_fondo;
		switch (position) {
		case 0:
			
			break;
		case 1:
			str = R.string.canviar_cara;
			break;
		case 2:
			str = R.string.canviar_cos;
			break;
		}
		
		return str;
	}
	
	private Spanned getPrice(Skins srecord) {
		Spanned tvSpanned = Html.fromHtml("");
		
		// A bought skin gets an empty label. Otherwise a price of 30 becomes "30 [coin]", which
		// ImageGetter.replace rewrites before Html.fromHtml parses it with an ImageGetter
		// supplying the images.
		if (!srecord.isBuyed()) {
			String tv = ImageGetter.replace(srecord.getPreu()+" [coin]");
			tvSpanned = Html.fromHtml(tv, new ImageGetter(activity), null);
		}
		
		return tvSpanned;
	}

	/**
	 * TIPUS_FONS, TIPUS_CARA and TIPUS_COS pick the background, head or body asset under gfx/. On
	 * an IOException the row keeps whatever background it already had, which on a recycled view is
	 * the previous row's image.
	 */
	public void loadDataFromAsset(TextView etxt, Skins skn) {
    	  
		try {

		    InputStream ims = null;
		    
		    if (skn.getTipus()==Skins.TIPUS_FONS) {
		    	ims = activity.getAssets().open("gfx/"+  Skins.getNomFons(skn.getId()));
		    } else if (skn.getTipus()==Skins.TIPUS_CARA) {
		    	ims = activity.getAssets().open("gfx/"+  Skins.getNomCap(skn.getId()));
		    } else if (skn.getTipus()==Skins.TIPUS_COS) {
		    	ims = activity.getAssets().open("gfx/"+  Skins.getNomCos(skn.getId()));
		    }
			
		    // load image as Drawable
		    Drawable d = Drawable.createFromStream(ims, null);
		    // set image as the view's background
		    etxt.setBackgroundDrawable(d);
		    ims.close();
		}
		catch(IOException ex) {
			return;
		}
		
	}
}
