package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class loadSavedLibsActivity extends Activity implements View.OnClickListener{
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		loadSavedLibs();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
	}

	
	private void loadSavedLibs() {
		DroidLibs.saveddb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/" + "savedlibs" + ".db", null, SQLiteDatabase.OPEN_READWRITE);
		// Ordering by savedname keeps the full list's position equal to cursor row, which the click
		// handler relies on.
		DroidLibs.savedc = DroidLibs.saveddb.rawQuery("SELECT savedname, changedlib, _id FROM savedlibs ORDER BY savedname", null);		
		setContentView(R.layout.savedselection);
		DroidLibs.lvsaved = (ListView) findViewById(R.id.savedselectionlist);
		
		// The list is static and shared, so it must be emptied first or titles would repeat on
		// every visit.
		DroidLibs.arySavedLibs.clear();
		DroidLibs.count = DroidLibs.savedc.getCount();
		// With an empty table the count is 0 and the loop does not run.
		DroidLibs.savedc.moveToFirst();
		for (int i = 0; i < DroidLibs.count; i++)
		{
			DroidLibs.savename = DroidLibs.savedc.getString(0);
			DroidLibs.arySavedLibs.add(DroidLibs.savename);
			DroidLibs.savedc.moveToNext();
		}
		// Use ListView for building listView in alphabetical order
				
					// Finally load the titles into the list
					DroidLibs.lvsaved.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DroidLibs.arySavedLibs));
					
					// When an item is selected in listView
					DroidLibs.lvsaved.setTextFilterEnabled(true);
					DroidLibs.lvsaved.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						// Move cursor to the clicked name's row and pull lib for display. Typed text
						// may filter the list, so the row is found in the full list, where equal
						// names sit together in the same order.
						String name = (String) a.getItemAtPosition(position);
						DroidLibs.savedc.moveToPosition(DroidLibs.arySavedLibs.indexOf(name) + position - ((ArrayAdapter<String>) a.getAdapter()).getPosition(name));
						// savedLibActivity reads savedlib and savedlibid; the cursor stays open in
						// DroidLibs.savedc.
						DroidLibs.savedlib = DroidLibs.savedc.getString(1);
						DroidLibs.savedlibid = DroidLibs.savedc.getInt(2);
						startActivity( new Intent(loadSavedLibsActivity.this, savedLibActivity.class));
						loadSavedLibsActivity.this.finish();
					}
				});
		

	} // End of loadSavedLibs

 	

	@Override
	public void onClick(View v) {
	}

}
