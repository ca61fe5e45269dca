package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class loadTitlesActivity extends Activity implements View.OnClickListener{
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		loadTitles();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
	}

	
	private void loadTitles() {
		setContentView(R.layout.selection);
		DroidLibs.spinnerLibs = (Spinner) findViewById(R.id.spinnerLibs);
		DroidLibs.spinnerUserLibs = (Spinner) findViewById(R.id.spinnerUserLibs);
		// The lib file name carries the version, for example dbversion 3 opens droidlibs3.db.
		DroidLibs.libdb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/" + "droidlibs" + Integer.toString(DroidLibs.dbversion) + ".db", null, SQLiteDatabase.OPEN_READWRITE);
		DroidLibs.userdb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/" + "userlibs" + ".db", null, SQLiteDatabase.OPEN_READWRITE);
		DroidLibs.saveddb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/" + "savedlibs" + ".db", null, SQLiteDatabase.OPEN_READWRITE);
		DroidLibs.libc = DroidLibs.libdb.rawQuery("SELECT title, lib, _id FROM libs ORDER BY title", null);
		DroidLibs.userc = DroidLibs.userdb.rawQuery("SELECT title, lib, _id FROM libs ORDER BY title", null);
			
		DroidLibs.count = DroidLibs.libc.getCount();
		DroidLibs.libc.moveToFirst();
		// Blank entry 0 means the spinner's initial selection picks no lib. This is why cursor
		// rows are pos - 1.
		DroidLibs.arytitles1.add("");
		for (int i = 0; i < DroidLibs.count; i++)
		{	
			DroidLibs.libtitle = DroidLibs.libc.getString(0);
			DroidLibs.arytitles1.add(DroidLibs.libtitle);
			DroidLibs.libc.moveToNext();
		}			

		// Load the titles into the spinner
		ArrayAdapter<String> adapterLibs = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, DroidLibs.arytitles1);
		adapterLibs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DroidLibs.spinnerLibs.setAdapter(adapterLibs);
		
		// When an item is selected in the dropdown
		DroidLibs.spinnerLibs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			// Changes the shared list behind the adapter, so entry 0 reads "Cancel" once the
			// spinner redraws.
			DroidLibs.arytitles1.set(0,"Cancel"); // Change blank first choice to "Cancel"
			if (pos != 0) { // If user selects anything other than first choice...
				// Move cursor to position and pull lib for display
			DroidLibs.libc.moveToPosition(pos - 1); // Set based on dropdown selection	
			DroidLibs.libtitle = DroidLibs.libc.getString(0);
			DroidLibs.currentlib = DroidLibs.libc.getString(1);
			// Keeps the unfilled template so the back key in libChangerActivity can restore it.
			DroidLibs.oldlib = DroidLibs.currentlib;
			// Strip tokens from selected lib
				captureTokens(DroidLibs.currentlib);
			}  // end of spinnerLibs if
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
			});

		DroidLibs.count = DroidLibs.userc.getCount();
		DroidLibs.userc.moveToFirst();
		// The same blank-first layout as the built-in list, so the user spinner also maps pos to
		// row pos - 1.
		DroidLibs.arytitles2.add("");
		for (int i = 0; i < DroidLibs.count; i++)
		{			
			DroidLibs.libtitle = DroidLibs.userc.getString(0);
			DroidLibs.arytitles2.add(DroidLibs.libtitle);
			DroidLibs.userc.moveToNext();
		}			
		// Load the user titles into the spinner
		ArrayAdapter<String> adapterUserLibs = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, DroidLibs.arytitles2);
		adapterUserLibs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DroidLibs.spinnerUserLibs.setAdapter(adapterUserLibs);

		// When an item is selected in the dropdown
		DroidLibs.spinnerUserLibs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
				DroidLibs.arytitles2.set(0,"Cancel"); // Change blank first choice to "Cancel"
				if (pos != 0) { // If user selects anything other than first choice...
					// Move cursor to position and pull lib for display
					DroidLibs.userc.moveToPosition(pos - 1); // Set based on dropdown selection	
					DroidLibs.libtitle = DroidLibs.userc.getString(0);
					DroidLibs.currentlib = DroidLibs.userc.getString(1);
					DroidLibs.oldlib = DroidLibs.currentlib;
					// Strip tokens from selected lib
					captureTokens(DroidLibs.currentlib);
				} 	 // end of spinnerUserLibs if
		}
			public void onNothingSelected(AdapterView<?> arg0) {}
			});
				
	} // End of loadTitles
 	
	 // Capture the tokens of selected lib
 	private void captureTokens (String lib) {
 		DroidLibs.len = lib.length();  // Set to the length of the selected lib
 		int i = 0;
 		int j =0;
 		int pos = 0;
 		String tokenmaker = "";
 		String x;
 		DroidLibs.counter = 0;
 		DroidLibs.tokens.clear();
 		for (i=0; i < DroidLibs.len; i++)
 				{
 			 x = Character.toString(lib.charAt(i));
   					if (x.equals("["))
   					{
   						for (j=i + 1; j < DroidLibs.len; j++)
   						{
  	 						x = Character.toString(lib.charAt(j));
  	 						if (x.equals("]"))
  	 						{
 								// Jumps past the closing bracket so token text is not scanned
 								// again; setting j to len ends the inner loop.
 								i = j;
 								j = DroidLibs.len;
 								}
 							else
 								{
 								tokenmaker = tokenmaker + Character.toString(lib.charAt(j));
 								}
 							}
 					DroidLibs.tokens.add(pos, tokenmaker);
 					DroidLibs.counter++;
 					pos++;
 					tokenmaker = "";
   					} //  End of if "["
 			}       //  End of for lib length			
		// Go to input activity when done
 		Intent intent = new Intent(); // Start input activity
		Bundle bun = new Bundle();// Bundle to pass parameter
        // inputMakerActivity reads this extra under the key "libe".
        bun.putString("libe" , lib);// bundle library to bundle
        intent.setClass(this, inputMakerActivity.class);
        intent.putExtras(bun);
        startActivity(intent);
}

	@Override
	public void onClick(View v) {
	}

}
