/*
 * Base class for the screen tests: every test starts with the three database files deleted and the
 * shared static state reset, so the app copies fresh files from its assets on the next home(). The
 * helpers build each screen through Robolectric from the intent that the previous screen started,
 * fire clicks, keys and dialog buttons, then run the main looper so posted work finishes before
 * assertions. The insert and rows helpers open the database files directly, which lets tests seed
 * rows before a screen reads them and check what a screen wrote.
 */
package com.dalmevel.droidlibslite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts every test from fresh database files and reset shared state, and drives the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Same folder the app copies into, so the files deleted here are the ones it recreates.
	 */
	static final String DIR = "/data/data/com.dalmevel.droidlibslite/databases/";

	@Before
	public void freshFiles() {
		DroidLibs.cleanup();
		for (String name : new String[] {"droidlibs1.db", "savedlibs.db", "userlibs.db"}) {
			// Because createDataBase skips files that already exist, deleting them makes the next
			// start copy the bundled versions again.
			new File(DIR + name).delete();
		}
	}

	@After
	public void closeFiles() {
		DroidLibs.cleanup();
	}

	static DroidLibs home() {
		// setup runs create, start and resume, and that start is what copies the databases.
		return Robolectric.buildActivity(DroidLibs.class).setup().get();
	}

	/** Opens the screen that the last action started, after checking which one it is. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// The new screen is built from the started intent itself, so any extras it carries reach
		// the screen as they would on a device.
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	/** The intent that the last action started, after checking which screen it opens. */
	static Intent started(Activity from, Class<?> screen) {
		// Each call takes one intent off the queue, so two checks in a row see two different
		// starts; when nothing was started the intent is null and the test fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Click handlers can post dialogs, toasts and starts to the main looper; idle runs them
		// before the caller checks anything.
		idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		// Acts on the most recent dialog, so it must follow the action that opened the dialog it
		// means.
		dialog().getButton(button).performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void insert(String db, String table, String... values) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(DIR + db, null, SQLiteDatabase.OPEN_READWRITE);
		// The savedlibs table stores a name and a finished story; every other table stores a title
		// and a story with blanks.
		String[] columns = table.equals("savedlibs") ? new String[] {"savedname", "changedlib"} : new String[] {"title", "lib"};
		// Values come in pairs, one row each: "Zed: Zoo", "A zoo story", "Amy: Fair", "A fair
		// story" adds two rows.
		for (int i = 0; i < values.length; i += 2) {
			// Bound arguments keep apostrophes such as "Bob's" from breaking the statement.
			d.execSQL("INSERT INTO " + table + " (" + columns[0] + ", " + columns[1] + ") VALUES (?, ?)", new Object[] {values[i], values[i + 1]});
		}
		d.close();
	}

	/** Each row of the query as its columns joined by " | ". */
	static List<String> rows(String db, String sql) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(DIR + db, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = d.rawQuery(sql, null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			// For "SELECT title, lib" a row reads "Mine | A [Noun] story".
			StringBuilder row = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) {
				row.append(" | ").append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		d.close();
		return rows;
	}
}
