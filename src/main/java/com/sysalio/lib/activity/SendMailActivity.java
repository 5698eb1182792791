/*
 * On send, builds a SENDTO intent with the app name as subject and the typed text as body, starts
 * it, and closes this screen.
 */
package com.sysalio.lib.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sysalio.lib.R;

/**
 * Report an error: the typed message goes to the mail app, with the app name as subject.
 */
public class SendMailActivity extends BasicActionBarActivity {

	private EditText editTextMail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mail);
		actionBar(R.string.app_name);
		initVariables();
	}

	@Override
	public void initVariables() {
		editTextMail = (EditText) findViewById(R.id.editTextMail);
	}

	@Override
	public void clickListener() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonSend) {
			// SENDTO with a bare mailto: URI offers only apps that handle mail, and sets no
			// recipient.
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, editTextMail.getText().toString());
			startActivity(i);
			// Finishing here means that leaving the mail app does not return to this form.
			finish();
		}
	}
}
