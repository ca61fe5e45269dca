/*
 * Checks what can be done with a finished story: saving it under a name, sending it as a text or
 * an e-mail, and opening, sending and deleting saved stories. science plays The Science Fair
 * through PlayTest's helpers to reach a result screen. checkSend runs both send paths on any
 * screen with a send button and is shared by the result and saved-story screens. The save and
 * delete steps are checked against the savedlibs.db rows.
 */
package com.dalmevel.droidlibslite;

import static com.dalmevel.droidlibslite.PlayTest.fill;
import static com.dalmevel.droidlibslite.PlayTest.pick;
import static com.dalmevel.droidlibslite.PlayTest.result;
import static com.dalmevel.droidlibslite.PlayTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ResultTest extends AppTest {
	/**
	 * The apostrophe in "O'Neil" checks that a quote is stored and shown once, not doubled.
	 */
	static final String SCIENCE = "O'Neil built a shiny robot out of forks. It could run faster than a cat.";

	static libChangerActivity science() {
		inputMakerActivity input = pick(titles(), R.id.spinnerLibs, 3);
		fill(input, "O'Neil", "shiny", "forks", "run", "cat");
		return result(input);
	}

	/** Send -> "Send as...": checks the text and e-mail intents that the two buttons start. */
	static void checkSend(Activity screen, String title, String story) {
		List<String> calls = new ArrayList<String>();
		// A dynamic proxy records the name of every lifecycle callback the screen gets while the
		// send dialogs run.
		screen.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				ResultTest.class.getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
				(proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				}));
		click(screen, R.id.btnsend);
		assertEquals("Send as...", shadowOf(dialog()).getTitle().toString());
		// The positive button sends as a text: ACTION_SEND with plain text, the title as subject
		// and the story as body.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent text = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("text/plain", text.getType());
		assertEquals(story, text.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(title, text.getStringExtra(Intent.EXTRA_SUBJECT));

		click(screen, R.id.btnsend);
		// The negative button starts a chooser whose wrapped intent is the e-mail.
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("\"" + title + "\""));
		// The e-mail body starts with the story followed by a blank line.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(story + "\n\n"));
		// Send leaves the screen running: it is not told that it is destroyed.
		assertFalse(calls.contains("onActivityDestroyed"));
	}

	// Submit stores "<name>: <title>" and the story with single apostrophes and goes
	// home; Cancel goes back to the result.
	@Test
	public void saveResult() {
		libChangerActivity result = science();
		click(result, R.id.btnsave);
		saveCurrentLibActivity save = next(result, saveCurrentLibActivity.class);
		click(save, R.id.btncancel);
		assertTrue(save.isFinishing());
		// Cancel finishes the save screen and starts the result screen again.
		started(save, libChangerActivity.class);

		click(result, R.id.btnsave);
		save = next(result, saveCurrentLibActivity.class);
		type(save, R.id.editsave, "Bob's");
		click(save, R.id.btnsubmit);
		// The toast joins the typed name and the story title as "name: title".
		assertEquals("Bob's: The Science Fair saved!", toast());
		assertEquals(Arrays.asList("Bob's: The Science Fair | " + SCIENCE),
				rows("savedlibs.db", "SELECT savedname, changedlib FROM savedlibs"));
		// Submit goes home with CLEAR_TOP, leaving none of the story screens on top of it.
		assertTrue((started(save, DroidLibs.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	// The result is sent as a text or an e-mail.
	@Test
	public void sendResult() {
		checkSend(science(), "The Science Fair", SCIENCE);
	}

	// Saved stories in name order; a picked one is shown, sent, left with New, and
	// deleted after Yes, back to the list while rows are left and home after the last.
	@Test
	public void openSendAndDeleteSavedStories() {
		DroidLibs home = home();
		// Zed is inserted before Amy, so the list below being in name order does not come from row
		// order.
		insert("savedlibs.db", "savedlibs", "Zed: Zoo", "A zoo story", "Amy: Fair", "A fair story");
		click(home, R.id.savedbutton);
		loadSavedLibsActivity list = next(home, loadSavedLibsActivity.class);
		ListView names = (ListView) list.findViewById(R.id.savedselectionlist);
		assertEquals(2, names.getCount());
		assertEquals("Amy: Fair", names.getItemAtPosition(0));
		assertEquals("Zed: Zoo", names.getItemAtPosition(1));

		// Position 1 picks the second name in the sorted list, "Zed: Zoo".
		names.performItemClick(null, 1, 1);
		savedLibActivity saved = next(list, savedLibActivity.class);
		assertEquals("Zed: Zoo", text(saved, R.id.tvTitle));
		assertEquals("A zoo story", text(saved, R.id.tvlib));
		checkSend(saved, "Zed: Zoo", "A zoo story");

		click(saved, R.id.btndelete);
		assertEquals("Are you sure?", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		// No leaves both rows in place.
		assertEquals(2, rows("savedlibs.db", "SELECT _id FROM savedlibs").size());
		click(saved, R.id.btndelete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Zed: Zoo deleted.", toast());
		assertEquals(Arrays.asList("Amy: Fair"), rows("savedlibs.db", "SELECT savedname FROM savedlibs"));
		// With a row still left, delete returns to the list.
		list = next(saved, loadSavedLibsActivity.class);

		((ListView) list.findViewById(R.id.savedselectionlist)).performItemClick(null, 0, 0);
		saved = next(list, savedLibActivity.class);
		click(saved, R.id.btnnew);
		home = next(saved, DroidLibs.class);

		click(home, R.id.savedbutton);
		list = next(home, loadSavedLibsActivity.class);
		((ListView) list.findViewById(R.id.savedselectionlist)).performItemClick(null, 0, 0);
		saved = next(list, savedLibActivity.class);
		click(saved, R.id.btndelete);
		press(AlertDialog.BUTTON_POSITIVE);
		// Deleting the last row empties the table, and the screen goes home instead of to an empty
		// list.
		assertEquals(Collections.emptyList(), rows("savedlibs.db", "SELECT _id FROM savedlibs"));
		started(saved, DroidLibs.class);
	}
}
