/*
 * Shows the finished lib (DroidLibs.currentlib, whose bracketed tokens were replaced on the input
 * screen) under its title, and lets the user save it, send it or start a new one. All data comes
 * from static DroidLibs fields, not from the launching intent. Sending opens a two-button dialog
 * whose buttons build ACTION_SEND intents, one as a text message and one as an email through a
 * chooser. Back restores the lib text from DroidLibs.oldlib, while New clears shared state and
 * returns to the title screen.
 */
package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

public class libChangerActivity extends Activity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		libChanger();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	private void libChanger() {
		setContentView(R.layout.changedlib);
		TextView libTV = (TextView) findViewById(R.id.tvlib);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		View saveButton = findViewById(R.id.btnsave);
		// Each button first gets this activity as its listener, but the anonymous listeners set
		// further down replace it, so the empty onClick below never handles these buttons.
		saveButton.setOnClickListener(this);
		View sendButton = findViewById(R.id.btnsend);
		sendButton.setOnClickListener(this);
		View newButton = findViewById(R.id.btnnew);
		newButton.setOnClickListener(this);
		ScrollView sv = (ScrollView)findViewById(R.id.currScroll);
		// A negative velocity flings the scroll view toward the top of its content.
		sv.fling(-10000);
		tvTitle.setText(DroidLibs.libtitle);
		libTV.setText(DroidLibs.currentlib);
		libTV.isFocused();
		// Wire up save button
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(libChangerActivity.this, saveCurrentLibActivity.class);
				startActivity(intent);
			}
		});
		// Wire up send button
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DroidLibs.viewId = (R.layout.changedlib);
				dialogSender();
			}
		});
		// Wire up new button
				newButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						DroidLibs.cleanup();
						Intent intent = new Intent(libChangerActivity.this,loadTitlesActivity.class);
						// CLEAR_TOP closes any activities above an existing title screen in the
						// task, and finish() also removes this screen.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						libChangerActivity.this.finish();
					}
				});
	}

	// Back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			// The input screen replaces tokens in currentlib itself, so restoring the unreplaced
			// copy is what lets a second attempt find the [token] markers again.
			DroidLibs.currentlib = DroidLibs.oldlib;
			finish();
			return true;
		}
		else {
		return super.onKeyDown(keyCode, event);
	}
	}

	@Override
	public void onClick(View v) {
	}

	public void dialogSender() {
		// setup the alert builder
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Cancelable means the dialog can be dismissed without choosing either way to send.
	    builder.setCancelable(true);
	    builder.setIcon(R.drawable.email);
        builder.setTitle("Send as...");		
        builder.setInverseBackgroundForced(true);
        
	    builder.setPositiveButton("Text Message", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	           // user pressed the positive button
	        	sendText();
	        }
	    });

	    builder.setNegativeButton("Email Message", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	           // user pressed the negative button
	    	sendEmail();
	        }
	    });

	    // create and show the alert dialog
	    AlertDialog alert = builder.create();
	    alert.show();
	}

	// Send text
	public void sendText() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// EXTRA_TEXT is the extra that receiving apps read for the message text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, DroidLibs.currentlib);
		// Receiving apps may read the subject extra, and those that don't simply ignore it.
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, DroidLibs.libtitle);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	// Send e-mail
	public void sendEmail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out my \"" + DroidLibs.libtitle + "\" lib that I created using Droid Libs Full");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,DroidLibs.currentlib + "\n\n Get your copy of Droid Libs Lite here: http://market.android.com/details?id=com.dalmevel.droidlibslite" + "\n\n Get your copy of Droid Libs here: http://market.android.com/details?id=com.dalmevel.droidlibs");
		// The chooser makes Android show the app picker on every send instead of using a
		// remembered default.
		startActivity(Intent.createChooser(emailIntent, "Send your Lib using..."));
	}
}
