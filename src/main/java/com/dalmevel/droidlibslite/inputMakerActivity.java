package com.dalmevel.droidlibslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds one single-line input box per token in DroidLibs.tokens. On submit, each [token] in
 * DroidLibs.currentlib is replaced with the matching entry, in order.
 */
public class inputMakerActivity extends Activity implements View.OnClickListener {
	 public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   // Bundle as param
	   Intent intent = getIntent();
	   Bundle extras = intent.getExtras();
	   String lib = extras.getString("libe");
	   // Expects DroidLibs.counter and DroidLibs.tokens to already be filled by captureTokens. The
	   // launching intent must carry extras, because getExtras() returns null when there are none.
	   inputMaker(DroidLibs.counter, lib);   
	 }
	 private void inputMaker(int tokencount, String lib)
	 {
		 DroidLibs.counter = tokencount;
		 // Create layout      
		 RelativeLayout rl = new RelativeLayout(this);
			
			// Create TextView with title
			TextView currlibtitle = new TextView(this);
			currlibtitle.setText(DroidLibs.libtitle);
			// 123 and 234 are used only for relative positioning. The input boxes take ids 0 to
			// tokencount-1, so these two stay distinct only while there are fewer than 124 tokens.
			currlibtitle.setId(123);
			
			// Layout control objects
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			// Insert editboxes elements into scrollview from create
		    ScrollView sv = new ScrollView(this);
		    sv.setMinimumHeight(LayoutParams.FILL_PARENT);
		    sv.setMinimumWidth(LayoutParams.FILL_PARENT);    
		    LinearLayout ll = new LinearLayout(this);
		    ll.setOrientation(LinearLayout.VERTICAL);
		    ll.setMinimumHeight(LayoutParams.WRAP_CONTENT);
		    ll.setMinimumWidth(LayoutParams.FILL_PARENT);
		    sv.addView(ll);
		
			// Loop for builing the input EditText's
			for (int i = 0; i < tokencount; i++) {
				// DroidLibs.ibox ends up holding the last box created. The click handler uses it
				// only for its window token to hide the keyboard.
				DroidLibs.ibox = new EditText(this);
					    // The id equals the token index, so the click handler can find box i with
					    // findViewById(i).
					    DroidLibs.ibox.setId(i);
				DroidLibs.ibox.setHint(DroidLibs.tokens.get(i)); // Shows question
				DroidLibs.ibox.setMinimumHeight(LayoutParams.WRAP_CONTENT);
				DroidLibs.ibox.setMinimumWidth(LayoutParams.FILL_PARENT);
				DroidLibs.ibox.setSingleLine(true);			
				ll.addView(DroidLibs.ibox); // Add to LL to scrollview
				}
			
			// Create a button on the bottom of the screen
			Button btn = new Button(this);
		    btn.setText("Make my Droid Lib");
		    btn.setId(234);

			// Layout
		    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp3.addRule(RelativeLayout.BELOW, currlibtitle.getId());
			// Places the scroll view between the title and the button, so long token lists scroll
			// while both stay on screen.
			lp3.addRule(RelativeLayout.ABOVE, btn.getId());
			 rl.addView(currlibtitle, lp1);
			 rl.addView(btn, lp2);
			rl.addView(sv, lp3);
			 setContentView(rl);
		 

		// When the 'make my DroidLib is pressed...
	    btn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {			
			
			// Hide the soft keyboard
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(DroidLibs.ibox.getWindowToken(), 0);
			// Assumes tokens.size() equals tokencount, so every index has a box.
			int tokencounter = DroidLibs.tokens.size(); // Set counter to check for blanks and replacement
			int i = 0;
			int arraysize = 0;

			// Clear the arrayList
			DroidLibs.aryChangedLibs.clear();

			// Check for blank fields
			for (i=0; i < tokencounter; i++)
			{
				// Loop for the number of input boxes
				// Grab each entered item and add to the aryChangedLibs array
				EditText ibox = (EditText) findViewById(i);
				if (ibox.getText().toString().equals("") || ibox.getText().toString().equals(null)) {
					ibox.setHintTextColor(Color.RED);
				} else {
					// Entries are appended in box order. Index i lines up with token i only when
					// no box is blank, which the size check below guarantees.
					DroidLibs.aryChangedLibs.add(arraysize, ibox.getText().toString());
					ibox.setHintTextColor(Color.BLACK);
					arraysize++;
				}
			}

			// If all fields are filled out, replace token with user entry;
			if (DroidLibs.aryChangedLibs.size() == tokencounter)
				{
				// Tokens were captured left to right, so the first remaining [token] is always the
				// one for index i, and repeated tokens are handled. Example: "The [Noun] ate a
				// [Noun]" with entries cat, fish gives "The cat ate a fish".
				for (i=0; i < tokencounter; i++)
				{		
					// Blank names and user entries are taken literally ('?', '(', '$' and '\' have no
					// regex meaning)
					DroidLibs.currentlib = DroidLibs.currentlib.replaceFirst("\\[" + Pattern.quote(DroidLibs.tokens.get(i)) + "\\]", Matcher.quoteReplacement(DroidLibs.aryChangedLibs.get(i)));
				}

			startActivity( new Intent(inputMakerActivity.this, libChangerActivity.class));
			}
			else
			{
				Toast.makeText(inputMakerActivity.this, "Please fill out all fields", Toast.LENGTH_LONG).show();
			}

			}
		});
	}			// End of inputMaker

		 // Back button
		 @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

			 // A repeat count of 0 means a held back key opens only one dialog.
			 if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
				    {
				   
				      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				          @Override
				          public void onClick(DialogInterface dialog, int which) {
				              switch (which){
				              case DialogInterface.BUTTON_POSITIVE:
				              	// Resets both spinners to the blank entry 0, which their listeners
				              	// ignore, and drops the tokens before leaving.
				              	DroidLibs.spinnerLibs.setSelection(0);
								DroidLibs.spinnerUserLibs.setSelection(0);
								DroidLibs.tokens.clear();
				            	  inputMakerActivity.this.finish();
				                  break;
				              case DialogInterface.BUTTON_NEGATIVE:
				                  //No button clicked
				                  break;
				              }
				          }
				      };

				      AlertDialog.Builder builder = new AlertDialog.Builder(this);
				      builder.setMessage("Are you sure you want to go back? All entered fields will be lost").setPositiveButton("Yes", dialogClickListener)
				          .setNegativeButton("No", dialogClickListener).show();
				   
				      
				      // Consuming the key keeps this screen open until "Yes" is chosen.
				      return true;
				    }
				    else
				    {	
				        
				      return super.onKeyDown(keyCode, event);
				    }
		 }

 	@Override
 	public void onClick(View v) {
 	}
 	
 	// ---Options Menu---
	public boolean onCreateOptionsMenu (Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
 	}
	    
	public boolean onOptionsItemSelected (MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_help:
				AlertDialog.Builder helpbox = new AlertDialog.Builder(this);
		        helpbox.setTitle("Basic Parts of Speech");
		        helpbox.setMessage("Noun = person, place, thing or idea (i.e., ball, student, beach)\n\n" + 
						"Verb = something that shows action (i.e., kick, smell, eat)\n\n" +
						"Adjective = describes the noun (i.e., smelly, tall, green)\n\n" +
						"Adverb = describes the verb (i.e., quickly, very, quite)\n\n" +
						"Exclamation = something you would scream (i.e., help, come on, hooray)\n\n" +
						"Number = Seriously?? (i.e., 1, 10, eleventy billion)\n");
		        helpbox.setPositiveButton("Sounds Good", null);
		        helpbox.show();
		        break;
			case R.id.menu_upgrade:
				Intent buy = new Intent(Intent.ACTION_VIEW);
				buy.setData(Uri.parse("market://details?id=com.dalmevel.droidlibs"));
				startActivity(buy);
				break;
	    		default:
	    		return super.onOptionsItemSelected(item);
		}
		return true;
	} 
	}  // End of Class
