/*
 * Home screen of the app, and the holder of the state its other screens share. On creation it has
 * DataBaseHelper prepare the versioned library database and the saved and user databases. It then
 * shows one of seven layouts chosen at random and sends its three buttons to the title, saved and
 * user lib screens. Databases, cursors, the text being edited and the selected ids live in public
 * static fields, so every activity reads and writes the same values. cleanup closes what is open
 * and resets those values, and the New button runs it before starting loadTitlesActivity.
 */
package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class DroidLibs extends Activity implements View.OnClickListener {
	public static Spinner spinnerLibs,spinnerUserLibs;

	/**
	 * Shared by every screen. The create and edit screens open userlibs.db into userdb, and the
	 * edit screen's Delete replaces userc with a fresh query.
	 */
	public static SQLiteDatabase libdb = null, saveddb = null, userdb = null;
	public static Cursor libc = null, savedc = null, userc = null;
	public static final String urlholderlite = "http://market.android.com/details?id=com.dalmevel.droidlibslite";
	public static final String urlholderfull = "http://market.android.com/details?id=com.dalmevel.droidlibs";
	public static String currentlib = "";
	public static String savedlib = "";
	/**
	 * editLibActivity shows this story text, and usersavename as its title, in its fields when it
	 * opens.
	 */
	public static String usersavedlib = "";
	public static String oldlib = "";
	public static String libtitle = "";
	public static String savename = "";
	public static String usersavename = "";
	public static String templib = "";
	public static ArrayList<String> tokens = new ArrayList<String>();
	public static ArrayList<String> aryChangedLibs = new ArrayList<String>();
	public static ArrayList<String> arySavedLibs = new ArrayList<String>();
	public static ArrayList<String> aryUserLibs = new ArrayList<String>();
	public static ArrayList<String> arytitles1 = new ArrayList<String>();
	public static ArrayList<String> arytitles2 = new ArrayList<String>();
	/**
	 * cleanup never resets dbversion, which names the library file: with 1 it is droidlibs1.db.
	 * editLibActivity stores its row count after a delete in count, and each checkLib call
	 * overwrites len.
	 */
	public static int count = 0, counter = 0, len = 0, savedlibid = 0, usersavedlibid = 0, dbversion = 1, viewId = 0;
	public static ListView lvsaved = null;
	public static EditText ibox = null, editSave = null;
	public static DataBaseHelper myDbHelper1 = null;
	public static DataBaseHelper myDbHelper2 = null;
	public static DataBaseHelper myDbHelper3 = null;
	public static DataBaseHelper myDbHelper4 = null;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The name is built once and passed to both createDataBase and cleanupDataBase, so both
		// calls name the same file.
		final String droidlibsversion = "droidlibs"+Integer.toString(dbversion)+".db";
		//open it
        myDbHelper1 = new DataBaseHelper(this);
        // A failure is only printed. Startup goes on, and the other two databases are still
        // attempted.
        try {
        	myDbHelper1.createDataBase(droidlibsversion);
	 	} catch (IOException ioe) {
	 		ioe.printStackTrace();
	 	}
        //open it
        myDbHelper2 = new DataBaseHelper(this);
        try {
        	myDbHelper2.createDataBase("savedlibs.db");
	 	} catch (IOException ioe) {
	 		ioe.printStackTrace();
	 	}
        //open it
        myDbHelper3 = new DataBaseHelper(this);
        try {
        	myDbHelper3.createDataBase("userlibs.db");
	 	} catch (IOException ioe) {
	 		ioe.printStackTrace();
	 	}
        //open it-clean it up
        myDbHelper4 = new DataBaseHelper(this);
        // Runs after the three createDataBase calls, on a fourth helper with the same versioned
        // name.
        myDbHelper4.cleanupDataBase(droidlibsversion);

		// Keeps the keyboard closed when the home screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initialLoader();

	}

	/**
	 * Also rerun on each configuration change, so the chosen layout can differ after the screen
	 * turns.
	 */
	public void initialLoader(){

		//pick one of the seven main layouts at random
		long seed = System.currentTimeMillis();
		// nextInt(7) yields 0 to 6 and the switch adds one, so every case from 1 to 7 can be
		// reached; for example 3 selects main4.
		int RandomNumber = new Random(seed).nextInt(7);
		switch (RandomNumber+1) {
        case (1):
                	setContentView(R.layout.main1);
                  break;
        case (2):
        		setContentView(R.layout.main2);
                  break;
        case (3):
        	setContentView(R.layout.main3);
            break;
        case (4):
        	setContentView(R.layout.main4);
            break;
        case (5):
        	setContentView(R.layout.main5);
            break;
        case (6):
        	setContentView(R.layout.main6);
            break;
       case (7):
        	setContentView(R.layout.main7);
           break;
		}

		//buttons
		 final View btnNew = findViewById(R.id.newbutton);
		 btnNew.setOnClickListener(this);
		 final View btnSaved = findViewById(R.id.savedbutton);
		 btnSaved.setOnClickListener(this);
		 final View btnCreate = findViewById(R.id.createbutton);
		 btnCreate.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
            Intent i;
            switch (v.getId()) {
            case R.id.newbutton:
                    // Clears every shared value first, so a new lib starts from an empty state.
                    // The Saved and Create buttons keep the current state.
                    cleanup();
                    i = new Intent(this, loadTitlesActivity.class);
                    startActivity(i);
                    break;
            case R.id.savedbutton:
                    i = new Intent(this, loadSavedLibsActivity.class);
                    startActivity(i);
                    break;
            case R.id.createbutton:
                    i = new Intent(this, loadUserLibsActivity.class);
                    startActivity(i);
                    break;
            }
    }
    //adj for screen orientation
    public void onConfigurationChanged(final Configuration newConfig)
    {
            super.onConfigurationChanged(newConfig);
            // Inflating a layout again creates new views, so the button listeners must be bound
            // again as well.
            initialLoader();
           
    }

	//close open databases and cursors and reset the shared state
	public static void cleanup(){
		// Cursors are closed before their databases. The database and cursor fields keep their
		// closed objects and are not set to null, so userdb is reopened by the create and edit
		// screens before use.
		if (libc != null){libc.close();}
		if (libdb != null){libdb.close();}
		if (savedc != null){savedc.close();}
		if (saveddb != null){saveddb.close();}
		if (userc != null){userc.close();}
		if (userdb != null){userdb.close();}
		// The helpers are only used inside onCreate, so dropping them does not affect the running
		// screen.
		myDbHelper1 = null;
		myDbHelper2 = null;
		myDbHelper3 = null;
		myDbHelper4 = null;
		currentlib = "";
		savedlib = "";
		usersavedlib = "";
		libtitle = "";
		savename = "";
		usersavename = "";
		templib = "";
		tokens.clear();
		aryChangedLibs.clear();
		arySavedLibs.clear();
		aryUserLibs.clear();
		arytitles1.clear();
		arytitles2.clear();
		count = 0;
		counter = 0;
		len = 0;
		savedlibid = 0;
		usersavedlibid = 0;
		viewId = 0;
        // View references are dropped so the static fields no longer hold widgets from screens
        // that are gone.
        lvsaved = null;
		ibox = null;
		editSave = null;
		spinnerLibs = null;
		spinnerUserLibs = null;
	}
}
