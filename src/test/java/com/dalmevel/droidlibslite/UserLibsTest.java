/*
 * Checks writing, editing and deleting the user's own stories through the Create screens. userList
 * opens the list from home, customWord adds a typed word through the Insert dialog, and refused
 * types a title and story, saves, and expects a message with no change. The tests check the story
 * rules (title and story both needed, brackets must pair and at least one blank must exist) and
 * that the userlibs.db rows match after each save or delete.
 */
package com.dalmevel.droidlibslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UserLibsTest extends AppTest {
	/**
	 * Both mismatched brackets and a story with no brackets at all get this one message.
	 */
	static final String BRACKETS = "You have mismatching brackets '[' or ']' or are missing at least one set of brackets in your story";

	static loadUserLibsActivity userList() {
		DroidLibs home = home();
		click(home, R.id.createbutton);
		return next(home, loadUserLibsActivity.class);
	}

	/** Insert -> Custom -> the word -> Add. */
	static void customWord(Activity screen, String word) {
		click(screen, R.id.btninsert);
		// The first entry of the Insert list is Custom, which opens a dialog whose view is the
		// text box.
		shadowOf(dialog()).clickOnItem(0);
		idle();
		((EditText) shadowOf(dialog()).getView()).setText(word);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** Save with the given title and story: the story is refused with the message, nothing stored. */
	static void refused(Activity screen, String title, String story, String message) {
		type(screen, R.id.etTitle, title);
		type(screen, R.id.etLib, story);
		click(screen, R.id.btnsave);
		assertEquals(message, toast());
		assertFalse(screen.isFinishing());
	}

	// Insert appends a kind or a custom word, Clear empties, the checks refuse bad
	// stories, Save stores and goes home, Back asks first.
	@Test
	public void writeStory() {
		loadUserLibsActivity list = userList();
		click(list, R.id.btncreate);
		createLibActivity create = next(list, createLibActivity.class);
		type(create, R.id.etTitle, "Pat's Pet");
		type(create, R.id.etLib, "My ");
		click(create, R.id.btninsert);
		// The Insert list offers 26 entries.
		assertEquals(26, dialog().getListView().getCount());
		// Entry 3 appends "[Animal]" to the story.
		shadowOf(dialog()).clickOnItem(3);
		idle();
		// An empty custom word adds nothing, which is why no "[]" shows up below.
		customWord(create, "");
		customWord(create, "Color");
		assertEquals("My [Animal][Color]", text(create, R.id.etLib));

		click(create, R.id.btnclear);
		assertEquals("", text(create, R.id.etTitle));
		assertEquals("", text(create, R.id.etLib));
		refused(create, "", "A [Noun]", "You need a title and a story");
		refused(create, "T", "", "You need a title and a story");
		refused(create, "T", "A [Noun", BRACKETS);
		refused(create, "T", "No blanks", BRACKETS);
		// None of the refused saves wrote a row.
		assertEquals(Collections.emptyList(), rows("userlibs.db", "SELECT title FROM libs"));

		back(create);
		// No keeps the screen open with what was typed.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(create.isFinishing());
		type(create, R.id.etTitle, "Pat's Pet");
		type(create, R.id.etLib, "Pat's [Animal] ate a [Food]");
		click(create, R.id.btnsave);
		assertEquals("Pat's Pet saved!", toast());
		// Apostrophes in the title and story are stored as typed.
		assertEquals(Arrays.asList("Pat's Pet | Pat's [Animal] ate a [Food]"), rows("userlibs.db", "SELECT title, lib FROM libs"));
		started(create, DroidLibs.class);
	}

	// A picked story opens with its own title and text, Save updates that row, the checks
	// apply, Delete removes it and goes back to the list, or home after the last.
	@Test
	public void editAndDeleteStory() {
		home();
		// Beta is inserted before Alpha, so the list below being sorted by title does not come
		// from row order.
		insert("userlibs.db", "libs", "Beta", "B [Noun]", "Alpha", "A [Verb]");
		loadUserLibsActivity list = userList();
		ListView titles = (ListView) list.findViewById(R.id.lvUserLibs);
		assertEquals("Alpha", titles.getItemAtPosition(0));
		assertEquals("Beta", titles.getItemAtPosition(1));

		titles.performItemClick(null, 0, 0);
		editLibActivity edit = next(list, editLibActivity.class);
		assertEquals("Alpha", text(edit, R.id.etTitle));
		assertEquals("A [Verb]", text(edit, R.id.etLib));
		// One extra "]" is enough to refuse the edit.
		refused(edit, "Alpha", "A [Verb]]", BRACKETS);
		type(edit, R.id.etLib, "A [Verb] and [Noun]");
		click(edit, R.id.btnsave);
		// Still two rows: Save changed Alpha's row rather than adding a new one.
		assertEquals(Arrays.asList("Alpha | A [Verb] and [Noun]", "Beta | B [Noun]"),
				rows("userlibs.db", "SELECT title, lib FROM libs ORDER BY title"));
		started(edit, DroidLibs.class);

		list = userList();
		((ListView) list.findViewById(R.id.lvUserLibs)).performItemClick(null, 1, 1);
		edit = next(list, editLibActivity.class);
		click(edit, R.id.btndelete);
		// No keeps the row; only the later Yes deletes it.
		press(AlertDialog.BUTTON_NEGATIVE);
		click(edit, R.id.btndelete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Beta deleted.", toast());
		assertEquals(Arrays.asList("Alpha"), rows("userlibs.db", "SELECT title FROM libs"));
		// With a row left, delete returns to the list; after the last one it goes home.
		list = next(edit, loadUserLibsActivity.class);

		((ListView) list.findViewById(R.id.lvUserLibs)).performItemClick(null, 0, 0);
		edit = next(list, editLibActivity.class);
		click(edit, R.id.btndelete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Collections.emptyList(), rows("userlibs.db", "SELECT title FROM libs"));
		started(edit, DroidLibs.class);
	}
}
