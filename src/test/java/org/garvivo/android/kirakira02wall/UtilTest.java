/*
 * Checks the Util helpers and the Logger under Robolectric: a random pick that leaves out one
 * value, the Japan locale check, the URL-opening intents with their query suffixes, and log and
 * alert output tagged with the calling file and line.
 */
package org.garvivo.android.kirakira02wall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void randomNumberStaysInRangeAndSkipsExcept() {
		// The value -1 lies outside 0..4, so nothing is removed from the expected set. For except
		// 2 the expected set is {0,1,3,4}. Two thousand draws make it very likely that every
		// allowed value turns up.
		for (int except = -1; except < 5; except++) {
			Set<Integer> seen = new TreeSet<Integer>();
			for (int i = 0; i < 2000; i++) {
				seen.add(Util.getRandomNumber(5, except));
			}
			Set<Integer> expected = new TreeSet<Integer>(Set.of(0, 1, 2, 3, 4));
			expected.remove(except);
			assertEquals("except " + except, expected, seen);
		}
	}

	@Test
	public void isJapanOnlyForTheJapaneseLocale() {
		// The default locale is shared by the whole JVM, so the finally block puts it back for the
		// other tests.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.JAPAN);
			assertTrue(Util.isJapan());
			// JAPANESE carries the language with no country, and the test expects false for it.
			Locale.setDefault(Locale.JAPANESE);
			assertFalse(Util.isJapan());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void startActivityOpensTheUrlWithSuffixes() {
		Activity activity = Robolectric.buildActivity(HowtoActivity.class).setup().get();
		Util.startActivity(activity, "http://a.example/x?y=1");
		// Each started activity is queued on the application's shadow, and getNextStartedActivity
		// takes them off in order.
		Intent intent = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://a.example/x?y=1", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Util.startActivity2(activity, "http://a.example/x?y=1");
		// The URL already has a query, so the suffix is joined with "&" and names the activity's
		// simple class.
		assertEquals("http://a.example/x?y=1&class=HowtoActivity", shadowOf(Host.app()).getNextStartedActivity().getDataString());
		Util.startActivity3(activity, "http://a.example/x?y=1");
		assertEquals("http://a.example/x?y=1&class=HowtoActivity&voice=1", shadowOf(Host.app()).getNextStartedActivity().getDataString());
	}

	@Test
	public void loggerTagsTheCaller() {
		Logger.log("hello");
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("WallpaperApp").get(0);
		// Each message is expected to be prefixed with the caller's file name and line number.
		assertTrue(item.msg, item.msg.matches("\\[UtilTest\\.java:\\d+\\] hello"));

		Activity activity = Robolectric.buildActivity(HowtoActivity.class).setup().get();
		Logger.alert(activity, "careful");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(dialog.getTitle().toString().matches("\\[UtilTest\\.java:\\d+\\]"));
		assertEquals("careful", dialog.getMessage().toString());
	}
}
