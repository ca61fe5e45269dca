/*
 * Lets the user name the lib currently held in DroidLibs and store it in the savedlibs table. The
 * text field is kept in the static DroidLibs.editSave so both button handlers can read it. Submit
 * builds the saved name from the typed text plus DroidLibs.libtitle, doubles apostrophes, inserts
 * the row through the shared DroidLibs.saveddb, then calls DroidLibs.cleanup() and returns to
 * DroidLibs. Cancel hides the keyboard and opens libChangerActivity instead. DroidLibs.saveddb,
 * libtitle and currentlib must already be set before this activity starts.
 */
package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class saveCurrentLibActivity extends Activity implements OnClickListener {
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // put the save dialog in view and ready for user input
        saveCurrentLib();
    }
    
    // METHOD SHOWS THE SAVE DIALOG
    public void saveCurrentLib() {
    
    	setContentView(R.layout.save);
    	
    	// Stored in a static field rather than a local so the anonymous handlers below can reach
    	// its text and window token.
    	DroidLibs.editSave = (EditText) findViewById(R.id.editsave);
     	DroidLibs.editSave.isFocusable();
     	DroidLibs.editSave.requestFocus();
     	DroidLibs.editSave.setSingleLine(true);
         
        View btnCancel=findViewById(R.id.btncancel);
     	btnCancel.setOnClickListener(this);
     	View btnSubmit=findViewById(R.id.btnsubmit);
     	btnSubmit.setOnClickListener(this); 
        

     	
    	
    	// This replaces the listener set on btnCancel above, since a view keeps only the most
    	// recently set OnClickListener.
    	btnCancel.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {

				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(DroidLibs.editSave.getWindowToken(), 0);

				startActivity(new Intent(saveCurrentLibActivity.this, libChangerActivity.class));
				finish();
				}	            	        	
			});
    	
    	btnSubmit.setOnClickListener(new OnClickListener() {					
     		@Override
     		public void onClick(View v) {
     			// save note & leave the save note view 

     			String savename = DroidLibs.editSave.getText() + ": " + DroidLibs.libtitle;
     			// Doubling each apostrophe keeps the value a valid SQL string literal, for example
     			// Bob's becomes 'Bob''s' inside the statement.
     			String newsavename = savename.replaceAll("'", "''"); // apostrophe fix
     			// currentlib is reassigned in shared state with its escaped form, not copied to a
     			// local.
     			DroidLibs.currentlib = DroidLibs.currentlib.replaceAll("'", "''");  // apostrophe fix
     			// Concatenating null gives the text null, so the statement passes SQL NULL for
     			// _id.
     			DroidLibs.saveddb.execSQL("INSERT INTO savedlibs (_id, savedname, changedlib) values (" + null + ", '" + newsavename + "', '" + DroidLibs.currentlib + "')");
     			
     			// The toast shows the unescaped name built before the apostrophe doubling.
     			Toast.makeText(saveCurrentLibActivity.this, (savename + " saved!"), Toast.LENGTH_LONG).show();

     			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    			mgr.hideSoftInputFromWindow(DroidLibs.editSave.getWindowToken(), 0);

     			DroidLibs.cleanup();

     			// CLEAR_TOP finishes any activities stacked above an existing DroidLibs instance
     			// so it comes back to the front.
     			startActivity(new Intent(saveCurrentLibActivity.this, DroidLibs.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
     			finish();
     			
     			}
     		});
        }

	/**
	 * Empty body only satisfies OnClickListener; the buttons use the anonymous listeners.
	 */
	@Override
	public void onClick(View v) {}
 }
