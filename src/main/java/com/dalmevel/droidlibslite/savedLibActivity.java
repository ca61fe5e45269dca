/*
 * Shows one saved lib taken from the current row of the shared cursor DroidLibs.savedc, with
 * column 0 as its name and column 1 as its text, so that cursor must already sit on a row. Delete
 * asks for confirmation, removes the row whose _id is DroidLibs.savedlibid, then closes and
 * reopens the database and cursor and refreshes DroidLibs.count. With no rows left it goes to the
 * main DroidLibs screen, otherwise back to loadSavedLibsActivity. New clears shared state and
 * returns to DroidLibs. Send opens a dialog that shares the lib through an ACTION_SEND intent as
 * plain text or as an email with links appended.
 */
package com.dalmevel.droidlibslite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class savedLibActivity extends Activity implements OnClickListener {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set inside savedLib(), and the keyboard is then kept hidden because this
		// screen only displays text.
		savedLib();
		// set softinputmode to hide keyboard by default
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// METHOD SHOWS THE SAVED LIB ON A DEDICATED LAYOUT
	@SuppressLint("SdCardPath") 
	private void savedLib() {
		setContentView(R.layout.savedlib);
		TextView libTV = (TextView) findViewById(R.id.tvlib);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

		ScrollView currScroll = (ScrollView) findViewById(R.id.currScroll);
		// A large negative velocity flings the scroll view toward its top.
		currScroll.fling(-10000); // scroll to the top

		View btnDelete=findViewById(R.id.btndelete);
		btnDelete.setOnClickListener(this);
		View btnNew=findViewById(R.id.btnnew);
		btnNew.setOnClickListener(this);
		View btnSend=findViewById(R.id.btnsend);
		btnSend.setOnClickListener(this);
		
		// Indexes follow the query column order savedname, changedlib, _id, so 0 is the title and
		// 1 is the lib text.
		tvTitle.setText(DroidLibs.savedc.getString(0));
		libTV.setText(DroidLibs.savedc.getString(1));
		libTV.isFocused();
		
		// Replaces the listener set on btnDelete above; the same holds for btnNew and btnSend
		// below.
		btnDelete.setOnClickListener(new OnClickListener() {          	
	    	@Override
	    	public void onClick(View v) {
	    	// confirmation dialog...

	    		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				switch (which){
	    				case DialogInterface.BUTTON_POSITIVE:
	    					DroidLibs.saveddb.execSQL("DELETE FROM savedlibs WHERE savedlibs._id=" + DroidLibs.savedlibid);
	    					// The name is read from the cursor here, before the cursor is closed
	    					// two lines below.
	    					Toast.makeText(savedLibActivity.this, (DroidLibs.savedc.getString(0) + " deleted."), Toast.LENGTH_LONG).show();

	                    	// close the old cursor and database, then requery
	                    	DroidLibs.savedc.close();
	                    	DroidLibs.saveddb.close();
	                    	// A fresh cursor ordered by savedname replaces the closed one, so the
	                    	// list screen and DroidLibs.count reflect the deletion.
	                    	DroidLibs.saveddb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/savedlibs.db", null, SQLiteDatabase.OPEN_READWRITE);
	    	    			DroidLibs.savedc = DroidLibs.saveddb.rawQuery("SELECT savedname, changedlib, _id FROM savedlibs ORDER BY savedname", null);
	    	    			DroidLibs.count = DroidLibs.savedc.getCount();
	    	    			
	    	    			// For example, deleting the only saved lib gives a count of 1 before
	    	    			// and 0 after, so control goes to the main screen.
	    	    			if (DroidLibs.count == 0) {  // save area is now empty, so return to main screen
		    	    			startActivity(new Intent(savedLibActivity.this, DroidLibs.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

	    	    			} else {
		    	    			// Finishing here keeps this deleted lib's screen off the back
		    	    			// stack.
		    	    			startActivity(new Intent(savedLibActivity.this, loadSavedLibsActivity.class));
		    	    			finish();
	    	    			}
	    	    			break;
	    				// Choosing No closes the dialog and changes nothing.
	    				case DialogInterface.BUTTON_NEGATIVE:
	    					break;
	    				}
		    			}
		    		};

		    		AlertDialog.Builder builder = new AlertDialog.Builder(savedLibActivity.this);
		    		builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
			    		}
			    	});
		btnNew.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				DroidLibs.cleanup();
				startActivity(new Intent(savedLibActivity.this, DroidLibs.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}	            	        	
			});
		btnSend.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Records the changedlib layout id in the shared DroidLibs.viewId before the send
				// dialog opens.
				DroidLibs.viewId = R.layout.changedlib;
		    	dialogSender();
		    	}
			});
		}

	// METHODS FOR SENDING AS TEXT OR EMAIL
	public void dialogSender() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setIcon(R.drawable.email);
		builder.setTitle("Send as...");
		builder.setInverseBackgroundForced(true);
		// The positive button sends as a text message, the negative button as email; cancelling
		// sends nothing.
		builder.setPositiveButton("Text Message", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				sendText();
				}
			});
		builder.setNegativeButton("Email Message", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			sendEmail();
			}
			});

		AlertDialog alert = builder.create();
		alert.show();
		}

	public void sendText() {
		// Subject carries the saved name and the text extra carries the lib body; no chooser is
		// wrapped around this intent.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// EXTRA_TEXT is the extra that receiving apps read for the message text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, DroidLibs.savedc.getString(1)); 
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, DroidLibs.savedc.getString(0));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
		}

	public void sendEmail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The body is the lib text followed by two store links, each preceded by a blank line.
		String aEmailBody = (DroidLibs.savedc.getString(1) + "\n\n" + " Get your copy of Droid Libs Lite here: " + "http://market.android.com/details?id=com.dalmevel.droidlibslite" + "\n\n" + " Get your copy of Droid Libs here: " + "http://market.android.com/details?id=com.dalmevel.droidlibs");
		emailIntent.setType("text/html");
		// The saved name is wrapped in double quotes by concatenating the quote character on both
		// sides.
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out my " + '"' + DroidLibs.savedc.getString(0) + '"' + " lib that I created using Droid Libs");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, aEmailBody);
		// createChooser lets the user pick which app sends the email each time.
		startActivity(Intent.createChooser(emailIntent, "Send your Lib using..."));
		}

	// onClick unneccessary, but necessary
	@Override
	public void onClick(View v) {}	
}
