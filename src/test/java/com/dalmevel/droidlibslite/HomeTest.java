/*
 * Checks the home screen: its three buttons open their screens, New clears the shared story state
 * first, and a rotation keeps the same activity with buttons that still work. It also checks
 * startup copying, where a second start keeps rows a user added and deletes a library file that is
 * not the current one.
 */
package com.dalmevel.droidlibslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.widget.Button;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTest {

	// The three buttons open their screens, New resets the shared state, and a rotation
	// lays the screen out again with working buttons.
	@Test
	public void homeButtonsOpenTheirScreensAndSurviveRotation() {
		ActivityController<DroidLibs> controller = Robolectric.buildActivity(DroidLibs.class).setup();
		DroidLibs home = controller.get();
		assertEquals("New", ((Button) home.findViewById(R.id.newbutton)).getText().toString());
		assertEquals("Saved", ((Button) home.findViewById(R.id.savedbutton)).getText().toString());
		assertEquals("Create", ((Button) home.findViewById(R.id.createbutton)).getText().toString());

		// Stale values are planted so the asserts below show that New clears them.
		DroidLibs.libtitle = "left over";
		DroidLibs.arytitles1.add("left over");
		click(home, R.id.newbutton);
		assertEquals("", DroidLibs.libtitle);
		assertTrue(DroidLibs.arytitles1.isEmpty());
		started(home, loadTitlesActivity.class);
		click(home, R.id.savedbutton);
		started(home, loadSavedLibsActivity.class);

		Configuration turned = new Configuration(home.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		// The same instance after the change shows the activity was not recreated for the
		// rotation.
		assertSame(home, controller.get());
		click(home, R.id.createbutton);
		started(home, loadUserLibsActivity.class);
	}

	// The first start copies the three files, a later start keeps the user's rows, and a
	// library file of another version is removed.
	@Test
	public void startCopiesDatabasesOnceAndRemovesStaleLibraryFiles() throws Exception {
		home();
		for (String name : new String[] {"droidlibs1.db", "savedlibs.db", "userlibs.db"}) {
			assertTrue(name, new File(DIR + name).isFile());
		}
		// Three built-in stories ship in the bundled library file.
		assertEquals(3, rows("droidlibs1.db", "SELECT title FROM libs").size());
		insert("userlibs.db", "libs", "Mine", "A [Noun] story");
		// An empty file with an older library number stands for a file a different version left
		// behind.
		assertTrue(new File(DIR + "droidlibs0.db").createNewFile());

		// Reset the shared state without deleting files, so home() below acts as a later start.
		DroidLibs.cleanup();
		home();
		// The user's row survives because an existing file is never copied over.
		assertEquals(Arrays.asList("Mine | A [Noun] story"), rows("userlibs.db", "SELECT title, lib FROM libs"));
		assertFalse(new File(DIR + "droidlibs0.db").exists());
		assertTrue(new File(DIR + "droidlibs1.db").exists());
	}
}
