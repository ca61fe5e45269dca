/*
 * Screen for changing or removing a user lib already stored in userlibs.db. It opens the database
 * into the shared DroidLibs.userdb and fills its fields from DroidLibs.usersavename and
 * usersavedlib; DroidLibs.usersavedlibid picks the row it changes. Insert and the custom-lib
 * dialog work as on the create screen. Save runs checkLib, issues an UPDATE and returns home.
 * After confirmation, Delete removes the row and requeries, then goes home when no user libs
 * remain or back to the user lib list otherwise. The back key asks before discarding edits.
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

public class editLibActivity extends Activity implements View.OnClickListener {
    private EditText editTitle, editLib;
    private boolean checklibresult = false;
    private String value = "";
	/**
	 * Position 0 opens the custom dialog. Every other position is appended as its own text in
	 * brackets.
	 */
	final String [] UserListString = {"Custom","Adverb","Adjective","Animal","Animal plural","Body part","Body part plural","Country",
   	     "Emotion", "Exclamation","Food","Food plural","Job","Liquid","Noun","Noun Plural","Number","Relative","Person's name", "Silly word",
   	     "Sound","Time","Verb","Verb ending in ing","Verb ending in ed","Year"};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        editTheLib();
	}

    public void editTheLib() {
		setContentView(R.layout.editlib);
    	
        final View btnInsert = findViewById(R.id.btninsert);
        btnInsert.setOnClickListener(this);
        final View btnDelete= findViewById(R.id.btndelete);
        btnDelete.setOnClickListener(this);
        final View btnSave = findViewById(R.id.btnsave);
        btnSave.setOnClickListener(this);

        editTitle = (EditText) findViewById(R.id.etTitle);
  	    editLib = (EditText) findViewById(R.id.etLib);
        
  	    // Replaces whatever DroidLibs.userdb held with a new read-write handle, which Save and
  	    // Delete use.
  	    DroidLibs.userdb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/userlibs.db", null, SQLiteDatabase.OPEN_READWRITE);
  	    // The fields are freshly inflated and empty, so appending puts the stored title and story
  	    // in as starting text.
  	    editTitle.append(DroidLibs.usersavename);
  	    editLib.append(DroidLibs.usersavedlib);
	}
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.btninsert:
    		//dialog with options to choose from
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Select a Lib Type");
          builder.setCancelable(true);
          // Same list as the create screen: -1 preselects nothing, and for example item 14 appends
          // "[Noun]".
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
    	case R.id.btndelete:
    		//ask for confirmation before deleting the lib
    		final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                    	//sql string
                    	final String sql = "DELETE FROM libs WHERE libs._id="+DroidLibs.usersavedlibid; 
                    	DroidLibs.userdb.execSQL(sql);
                		// Reads column 0 from the shared cursor's current row, so userc must be
                		// open and on a row when Yes is tapped. This read must come before userc
                		// is closed just below.
                		Toast.makeText(editLibActivity.this, DroidLibs.userc.getString(0) + " deleted.", Toast.LENGTH_LONG).show(); 
                		// The old cursor and database are closed, then the database is reopened and
                		// requeried so the count below reflects the deletion.
                		DroidLibs.userc.close();
                		DroidLibs.userdb.close();
                		DroidLibs.userdb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/userlibs.db", null, SQLiteDatabase.OPEN_READWRITE);
        				// The new cursor replaces the closed one in DroidLibs.userc, with rows
        				// sorted by title, and its count decides where to go next.
        				final String isql = "SELECT title, lib, _id FROM libs ORDER BY title";
        				DroidLibs.userc = DroidLibs.userdb.rawQuery(isql, null);
        				DroidLibs.count=DroidLibs.userc.getCount();
        				// Zero rows sends the user to the home screen with CLEAR_TOP. Otherwise
        				// the user lib list is started again and this screen finishes.
        				if (DroidLibs.count == 0){
        					final Intent i = new Intent(editLibActivity.this, DroidLibs.class);
        					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(i);
        				}else{
        					startActivity(new Intent(editLibActivity.this, loadUserLibsActivity.class));
        					finish();
        				}
                		break;
                    case DialogInterface.BUTTON_NEGATIVE:
                  		break;
                    }
                }
            };
            new AlertDialog.Builder(this).setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
        break;    
    	case R.id.btnsave:
    		// Single quotes are doubled for the SQL literal, as in the create screen. The empty
    		// test below checks the unescaped text.
    		final String newtitle = editTitle.getText().toString().replaceAll("'", "''");
    		final String newlib = editLib.getText().toString().replaceAll("'", "''");
    		if ( !editTitle.getText().toString().equals("") && !editLib.getText().toString().equals("") ){
	    		
    			// Sets checklibresult, which the next line reads.
    			checkLib(newlib);
    			if (checklibresult == true){
	        		//sql string
	        		final String sql = "UPDATE libs SET title='"+newtitle+"' , lib='"+newlib+"' WHERE _id="+DroidLibs.usersavedlibid;
	        		DroidLibs.userdb.execSQL(sql);
	        		Toast.makeText(this, editTitle.getText()+" saved!", Toast.LENGTH_LONG).show();
	        		// cleanup closes userdb and resets the shared state, including usersavedlibid
	        		// and the stored title and story, before going home.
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
        // Only the first back press is caught. Yes finishes without saving, and No leaves the
        // screen as it is.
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
            new AlertDialog.Builder(this).setMessage("Are you sure you want to go back?  All data entered will be lost!").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //dialog used to add one custom lib
    private void showAddDialog()
    {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("Create a Custom Lib");
    
    final EditText input = new EditText(this);
    alert.setView(input);
    
    alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
    	value = input.getText().toString(); 
    	// Empty input adds nothing. Otherwise the text is wrapped, so Pirate becomes "[Pirate]" at
    	// the end of the story.
    	if (!value.equals("")){
    		value = "["+value+"]";
    		editLib.append(value);
    	}
    	dialog.dismiss();
      }
    });
    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Cancel clears the shared templib and leaves the story as it is.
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
		// Same rule as the create screen: the counts must match, and the loop stops as soon as ']'
		// outnumbers '['. For "a]b[" the first ']' makes 1 > 0, so the loop stops with unequal
		// counts.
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
		// usedone rejects a story with no blanks: plain "hello" gives 0 and 0 but still fails.
		if ((leftside-rightside == 0) && (usedone == true)){
			checklibresult = true;
		}else{checklibresult = false;
		}
    }
    
}
