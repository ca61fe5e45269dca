/*
 * Drives playing a story from the title lists through the fill-in screen to the result. titles
 * opens the list screen from home, pick chooses an entry through the spinner dialog and opens the
 * fill-in screen, fill types one entry per box, and result submits and opens the result screen.
 * The tests check list order, box hints, the empty-box warning, the back dialog, the menu, and
 * going back to submit again, using DroidLibs' static fields to see the shared story state.
 */
package com.dalmevel.droidlibslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayTest extends AppTest {

	static loadTitlesActivity titles() {
		DroidLibs home = home();
		click(home, R.id.newbutton);
		// The New click started the title screen; next builds it from that intent.
		return next(home, loadTitlesActivity.class);
	}

	static inputMakerActivity pick(loadTitlesActivity titles, int spinner, int position) {
		// Clicking a spinner opens its choices in a dialog whose title is the spinner's prompt
		// string.
		titles.findViewById(spinner).performClick();
		String prompt = titles.getString(spinner == R.id.spinnerLibs ? R.string.spinnerLibs : R.string.spinnerUserLibs);
		assertEquals(prompt, shadowOf(dialog()).getTitle().toString());
		shadowOf(dialog()).clickOnItem(position);
		idle();
		inputMakerActivity input = next(titles, inputMakerActivity.class);
		// Robolectric's spinner reports a selection at once and again at the next layout.
		shadowOf(titles).clearNextStartedActivities();
		return input;
	}

	/**
	 * The boxes have ids 0 up to one less than the number of blanks, in story order, so entry i
	 * goes to the i-th blank.
	 */
	static void fill(inputMakerActivity input, String... entries) {
		for (int i = 0; i < entries.length; i++) {
			((EditText) input.findViewById(i)).setText(entries[i]);
		}
	}

	static void submit(inputMakerActivity input) {
		input.findViewById(234).performClick();
		// Running the looper lets the caller see the toast or the started result screen.
		idle();
	}

	static libChangerActivity result(inputMakerActivity input) {
		submit(input);
		return next(input, libChangerActivity.class);
	}

	// Titles in title order after the first entry, one box per blank with its name as
	// hint, entries put in literally and a repeated blank filled in order.
	@Test
	public void playBuiltInStory() {
		loadTitlesActivity titles = titles();
		Spinner libs = (Spinner) titles.findViewById(R.id.spinnerLibs);
		// The first entry plus the three built-in stories.
		assertEquals(4, libs.getCount());
		assertEquals("A Day at the Zoo", libs.getItemAtPosition(1));
		assertEquals("Breakfast Trouble", libs.getItemAtPosition(2));
		assertEquals("The Science Fair", libs.getItemAtPosition(3));

		inputMakerActivity input = pick(titles, R.id.spinnerLibs, 1);
		assertEquals("A Day at the Zoo", ((TextView) input.findViewById(123)).getText().toString());
		String[] hints = {"Adjective", "Animal", "Verb ending in ing", "Noun", "Exclamation", "Animal"};
		for (int i = 0; i < hints.length; i++) {
			assertEquals(hints[i], ((EditText) input.findViewById(i)).getHint().toString());
		}
		// No box exists past the sixth blank.
		assertNull(input.findViewById(hints.length));
		// The "$" and "\" in the first entry are characters that replacement patterns treat
		// specially; the result shows them copied unchanged.
		fill(input, "$1 big\\", "cat", "sleeping", "rock", "Wow", "dog");
		libChangerActivity result = result(input);
		assertEquals("A Day at the Zoo", text(result, R.id.tvTitle));
		// Animal appears twice, and "cat" then "dog" fill those two blanks in order.
		assertEquals("Yesterday I went to the zoo and saw a $1 big\\ cat. It was sleeping next to a rock. I shouted \"Wow!\" and the dog ran away.", text(result, R.id.tvlib));
	}

	// A user's own story from the second list; a blank's name may hold "(" or "?".
	@Test
	public void playUserStory() {
		home();
		// Zebra is inserted first, yet Mine comes first below, so the user list is also in title
		// order.
		insert("userlibs.db", "libs", "Zebra", "A [Color] zebra", "Mine", "My [Noun] is [Adjective (one word)?]");
		loadTitlesActivity titles = titles();
		Spinner user = (Spinner) titles.findViewById(R.id.spinnerUserLibs);
		assertEquals("Mine", user.getItemAtPosition(1));
		inputMakerActivity input = pick(titles, R.id.spinnerUserLibs, 1);
		fill(input, "dog", "loud");
		libChangerActivity result = result(input);
		assertEquals("Mine", text(result, R.id.tvTitle));
		// Blank names with brackets inside them still take exactly one box each.
		assertEquals("My dog is loud", text(result, R.id.tvlib));
	}

	// An empty box turns its hint red and nothing opens.
	@Test
	public void blankBoxIsMarkedAndNoResultOpens() {
		inputMakerActivity input = pick(titles(), R.id.spinnerLibs, 2);
		// Breakfast Trouble has five blanks, and only the second is left empty.
		fill(input, "3", "", "nose", "silly", "jumped");
		submit(input);
		assertEquals(Color.RED, ((EditText) input.findViewById(1)).getCurrentHintTextColor());
		// Only the empty box turns red, so the check is per box.
		assertEquals(Color.BLACK, ((EditText) input.findViewById(0)).getCurrentHintTextColor());
		assertEquals("Please fill out all fields", toast());
		// Null means no screen was started.
		assertNull(shadowOf(input).getNextStartedActivity());
	}

	// Back asks first; No stays, Yes resets both lists and the blanks and closes.
	@Test
	public void backFromInputAsksBeforeLeaving() {
		loadTitlesActivity titles = titles();
		inputMakerActivity input = pick(titles, R.id.spinnerLibs, 1);
		back(input);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Are you sure"));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(input.isFinishing());
		// After No the six blanks of the zoo story are still held.
		assertEquals(6, DroidLibs.tokens.size());

		back(input);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(input.isFinishing());
		assertTrue(DroidLibs.tokens.isEmpty());
		// Position 0 is the first entry, so after Yes both lists no longer point at a story.
		assertEquals(0, ((Spinner) titles.findViewById(R.id.spinnerLibs)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) titles.findViewById(R.id.spinnerUserLibs)).getSelectedItemPosition());
	}

	// Help shows the parts of speech; Upgrade opens the full version's store page.
	@Test
	public void inputMenuShowsHelpAndStorePage() {
		inputMakerActivity input = pick(titles(), R.id.spinnerLibs, 1);
		// clickMenuItem returns true only when the screen handled the item.
		assertTrue(shadowOf(input).clickMenuItem(R.id.menu_help));
		assertEquals("Basic Parts of Speech", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
		assertTrue(shadowOf(input).clickMenuItem(R.id.menu_upgrade));
		Intent buy = shadowOf(input).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("market://details?id=com.dalmevel.droidlibs", buy.getDataString());
	}

	// Back restores the unfilled story for a second submit; New resets and shows the titles.
	@Test
	public void resultBackAllowsSecondSubmitAndNewStartsOver() {
		inputMakerActivity input = pick(titles(), R.id.spinnerLibs, 3);
		fill(input, "Ann", "shiny", "forks", "run", "cat");
		libChangerActivity result = result(input);
		back(result);
		assertTrue(result.isFinishing());
		// Back puts the story with its blanks back, so a second submit works from the original
		// text.
		assertEquals(DroidLibs.oldlib, DroidLibs.currentlib);

		fill(input, "Bo", "dull", "spoons", "swim", "fish");
		result = result(input);
		// Only the second entries appear, which shows the first fill did not stay in the story.
		assertEquals("Bo built a dull robot out of spoons. It could swim faster than a fish.", text(result, R.id.tvlib));
		click(result, R.id.btnnew);
		assertEquals("", DroidLibs.currentlib);
		assertTrue(DroidLibs.tokens.isEmpty());
		Intent again = shadowOf(result).getNextStartedActivity();
		assertEquals(loadTitlesActivity.class.getName(), again.getComponent().getClassName());
		// CLEAR_TOP lets the title screen reuse the one already on the stack.
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
