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

public class loadUserLibsActivity extends Activity implements View.OnClickListener{
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		loadUserLibs();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
	}

	
	private void loadUserLibs() {
		DroidLibs.userdb = SQLiteDatabase.openDatabase("/data/data/com.dalmevel.droidlibslite/databases/" + "userlibs" + ".db", null, SQLiteDatabase.OPEN_READWRITE);
		// Ordering by title keeps the full list's position equal to cursor row. Unlike the spinners
		// there is no blank first entry, so no offset is needed.
		DroidLibs.userc = DroidLibs.userdb.rawQuery("SELECT title, lib, _id FROM libs ORDER BY title", null);		
		setContentView(R.layout.userlibselection);
		ListView lv1 = (ListView) findViewById(R.id.lvUserLibs);
		View createButton = findViewById(R.id.btncreate);
		createButton.setOnClickListener(this);	
		
		// The list is static, so it is emptied first to avoid repeated titles on each visit.
		DroidLibs.aryUserLibs.clear();
		DroidLibs.count = DroidLibs.userc.getCount();
		DroidLibs.userc.moveToFirst();
		for (int i = 0; i < DroidLibs.count; i++)
		{
			DroidLibs.usersavename = DroidLibs.userc.getString(0);
			DroidLibs.aryUserLibs.add(DroidLibs.usersavename);
			DroidLibs.userc.moveToNext();
		}
		// Use ListView for building listView in alphabetical order
				
					// Finally load the titles into the list
				    lv1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DroidLibs.aryUserLibs));
					
					// When an item is selected in listView
				    lv1.setTextFilterEnabled(true);
				    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						// Move cursor to the clicked title's row and pull lib for display. Typed text
						// may filter the list, so the row is found in the full list, where equal
						// titles sit together in the same order.
						String title = (String) a.getItemAtPosition(position);
						DroidLibs.userc.moveToPosition(DroidLibs.aryUserLibs.indexOf(title) + position - ((ArrayAdapter<String>) a.getAdapter()).getPosition(title));
						// editLibActivity reads usersavename, usersavedlib and usersavedlibid.
						DroidLibs.usersavename = DroidLibs.userc.getString(0);
						DroidLibs.usersavedlib = DroidLibs.userc.getString(1);
						DroidLibs.usersavedlibid = DroidLibs.userc.getInt(2);
						// Unlike the saved-libs list, this screen is not finished, so back returns
						// here.
						startActivity( new Intent(loadUserLibsActivity.this, editLibActivity.class));
					}
				});
		

	} // End of loadUserLibs

 	

	@Override
	public void onClick(View v) 
	{	
			switch (v.getId()) 
			{
			// The create button is the only view wired to this activity's listener.
			case R.id.btncreate:
				startActivity( new Intent(this, createLibActivity.class));
				break;
			}
		
		
	}

}
