/*
 * Screen for writing a new user lib: a title plus a story whose blanks are bracketed word types
 * such as [Noun]. Insert adds a bracketed type, either picked from a list or typed by hand, and
 * Clear empties both fields. Save checks the brackets with checkLib, inserts the row into
 * userlibs.db through the shared DroidLibs.userdb, then returns to the home screen after
 * DroidLibs.cleanup. The back key asks before leaving, since unsaved text is lost.
 */
package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class createLibActivity extends Activity implements View.OnClickListener{
    private EditText editTitle, editLib;
    /**
     * Only checkLib sets this, and the Save branch reads it right after calling checkLib.
     */
    private boolean checklibresult = false;
    private String value = "";
    /**
     * Index 0 is the Custom entry, which opens a free-text dialog. Every other entry is inserted
     * as its own text inside brackets.
     */
    final String [] UserListString = {"Custom","Adverb","Adjective","Animal","Animal plural","Body part","Body part plural","Country",
      	     "Emotion", "Exclamation","Food","Food plural","Job","Liquid","Noun","Noun Plural","Number","Relative","Person's name", "Silly word",
      	     "Sound","Time","Verb","Verb ending in ing","Verb ending in ed","Year"};

	@Override
    public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        createLib();
	}
	//set up the create screen and open the user library database
	public void createLib() {
		setContentView(R.layout.createlib);
    	
        final View btnInsert = findViewById(R.id.btninsert);
        btnInsert.setOnClickListener(this);
        final View btnClear = findViewById(R.id.btnclear);
        btnClear.setOnClickListener(this);
        final View btnSave = findViewById(R.id.btnsave);
        btnSave.setOnClickListener(this);
        
  	    editTitle = (EditText) findViewById(R.id.etTitle);
  	    editLib = (EditText) findViewById(R.id.etLib);

  	    // Opened by absolute path in read-write mode and stored in the shared field, where the
  	    // Save branch and onDestroy use it.
  	    DroidLibs.userdb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/userlibs.db", null, SQLiteDatabase.OPEN_READWRITE);
	}

	// Releases the database opened in createLib. After Save's cleanup it is closed already, and a
	// second close does nothing.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DroidLibs.userdb.close();
	}
    
	@Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.btninsert:
    		//dialog with options to choose from
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Select a Lib Type");
          builder.setCancelable(true);
          // No item is preselected (-1). A tap both acts and closes the list; for example item 2
          // appends "[Adjective]" to the end of the story, not at the cursor.
          builder.setSingleChoiceItems(UserListString, -1, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int item) {
            	  if (item == 0){
                  	showAddDialog();
                  	dialog.cancel();
                  }else{
                	  value = UserListString[item]; 
                	  value = "["+value+"]";
                	  editLib.append(value);
                	  dialog.cancel();
                  }
              }
          });
          builder.show();
      	break;    	    
    	case R.id.btnclear:
    		editTitle.setText("");
    		editLib.setText("");
    		break;
    	case R.id.btnsave:
    		// Single quotes are doubled, so Bob's becomes Bob''s and stays inside the quoted SQL
    		// literal. The emptiness test below checks the raw field text.
    		final String newtitle = editTitle.getText().toString().replaceAll("'", "''");
    		final String newlib = editLib.getText().toString().replaceAll("'", "''");
    		if ( !editTitle.getText().toString().equals("") && !editLib.getText().toString().equals("") ){
    			// checkLib reports only through the checklibresult field, so it must run before
    			// the next line reads that field.
    			checkLib(newlib);
    			if (checklibresult == true){
	        		// Concatenating the null literal writes the word null, so the statement passes
	        		// SQL NULL for _id and leaves the id to the database.
	        		final String sql = "INSERT INTO libs (_id, title, lib) values ("+null+", '"+newtitle+"', '"+newlib+"')"; 
	        		DroidLibs.userdb.execSQL(sql);
	        		Toast.makeText(this, editTitle.getText()+" saved!", Toast.LENGTH_LONG).show();
	        		// Resets the shared state before returning. CLEAR_TOP brings back an existing
	        		// home screen by removing the activities above it, and finish closes this one.
	        		DroidLibs.cleanup();
	        		final Intent j = new Intent(this, DroidLibs.class);
	        		j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		startActivity(j);
	        		finish();
    			}else{
    				Toast.makeText(this, "You have mismatching brackets '[' or ']' or are missing at least one set of brackets in your story", Toast.LENGTH_LONG).show(); 
    			}
        	}else{
	    		Toast.makeText(this, "You need a title and a story", Toast.LENGTH_LONG).show();
	    	}
    		break;
    	}
    }
    
    //ask for confirmation before leaving with the back button
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first press is caught; repeats from a held key and all other keys get the
        // default handling. Returning true consumes the press while the dialog waits for Yes or
        // No.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    	finish();
                    	break;
                    case DialogInterface.BUTTON_NEGATIVE:
                    	break;
                    }
                }
            };
            new AlertDialog.Builder(this).setMessage("Are you sure you want to go back?  All data entered will be lost.!").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
  //dialog used to add one custom lib
    public void showAddDialog()
    {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("Create a Custom Lib");
    
    final EditText input = new EditText(this);
    alert.setView(input);
    
    alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
    	value = input.getText().toString(); 
    	// Empty input appends nothing, so no empty [] blank is created.
    	if (!value.equals("")){
    		value = "["+value+"]";
    		editLib.append(value);
    	}
    	dialog.dismiss();
      }
    });
    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Cancel clears the shared templib and leaves the story untouched.
        DroidLibs.templib = "";
         dialog.dismiss();
      }
    });
    alert.show();
    }
    
    //check to make sure brackets match in User libaries
    public void checkLib(final String lib){
		//checks to see if brackets match up and are used at least once
		DroidLibs.len = lib.length();
		// Counts opening and closing brackets without checking nesting. "[Noun] ate [Food]" gives
		// 2 and 2 and passes. "][" stops at the first ']' because 1 exceeds 0. "[[x]]" also
		// passes, since only the counts are compared.
		int leftside = 0;
		int rightside = 0;
		char x;
		boolean usedone = false;
		for (int i=0;i<DroidLibs.len;i++){
			x = lib.charAt(i);
			if (Character.toString(x).equals("[")){
				leftside+=1;
				usedone = true;
			}else if (Character.toString(x).equals("]")){
				rightside+=1;	
				usedone = true;
				// A ']' before its '[' can never be paired, so the check fails.
				if (rightside > leftside){break;}
			}
		}
		// Passes only when the counts are equal and at least one bracket was seen. Plain "hello"
		// fails because usedone stays false, and after an early break the counts differ.
		if ((leftside-rightside == 0) && (usedone == true)){
			checklibresult = true;
		}else{checklibresult = false;
		}
    }
}
