package com.sysalio.lib.activity;

import android.app.Activity;
import android.view.View;

import com.sysalio.lib.activity.helpers.Util;

/**
 * Base of the screens with an action bar. Layouts call onClick through android:onClick.
 */
public abstract class BasicActionBarActivity extends Activity {

	public void actionBar(int title) {
		if (getActionBar() != null) {
			getActionBar().setTitle(title);
		}
	}

	public void buttonClickEffect(int id) {
		Util.buttonClickEffect(findViewById(id));
	}

	public abstract void initVariables();

	public abstract void clickListener();

	public abstract void onClick(View v);
}
