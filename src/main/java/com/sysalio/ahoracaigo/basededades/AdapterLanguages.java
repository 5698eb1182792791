/*
 * Fills a ListView with listview_inflate_language rows, each showing a Language's name and
 * picture. The row at mSelectedItem is highlighted in orange unless needInstallDB is true.
 */
package com.sysalio.ahoracaigo.basededades;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalio.ahoracaigo.R;

import java.util.ArrayList;

public class AdapterLanguages extends ArrayAdapter<Language> {
	private ArrayList<Language> arrayLanguage;
	private Activity context;
	private int mSelectedItem;
	/**
	 * When true no row is highlighted, not even the one at mSelectedItem.
	 */
	private boolean needInstallDB;

	public AdapterLanguages(Activity context, ArrayList<Language> arrayLanguage, int mSelectedItem, boolean needInstallDB) {
		super(context, R.layout.listview_inflate_language, arrayLanguage);
		this.context = context;
		this.arrayLanguage = arrayLanguage;
		this.mSelectedItem = mSelectedItem;
		this.needInstallDB = needInstallDB;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so the background is set or reset below on every call;
		// otherwise a reused row could keep another position's highlight.
		View item = convertView;

		if (item == null) {
			item = context.getLayoutInflater().inflate(R.layout.listview_inflate_language, parent, false);
		}
		if (!needInstallDB && position == mSelectedItem) {
			item.setBackgroundColor(context.getResources().getColor(R.color.Orange_mireia));
		} else {
			item.setBackgroundResource(0);
		}
		TextView t1 = (TextView) item.findViewById(R.id.textViewName);

		ImageView imageView1 = (ImageView) item.findViewById(R.id.imageView1);

		Language language = arrayLanguage.get(position);

		t1.setText(language.getName());

		imageView1.setBackgroundResource(language.getPicture());

		return (item);
	}

}
