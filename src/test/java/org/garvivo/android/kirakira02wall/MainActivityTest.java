/*
 * Checks the wallpaper picker end to end through its views and stored preferences. The picker
 * shows 68 wallpapers four to a page plus a promo page, with lock keys, focus frames and page
 * dots. The tests also cover the point balance and unlock flow, points from the offer wall,
 * brightness, drag snapping, and the promo and review links. Helpers read state back as the user
 * would see it, from digit images, dot drawables and key visibility, and the tests compare that
 * with SharedPreference values. Each test presets preferences, launches through Host, then acts
 * with performClick or touch events.
 */
package org.garvivo.android.kirakira02wall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.gmotech.MoreApps.MoreAppsActivity;
import jp.gmotech.MoreApps.MoreAppsIntentService;
import offerwall.OfferWall;
import offerwall.OfferWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Gets the resource id an ImageView's drawable was created from, via its shadow, for
	 * comparison with R.drawable values.
	 */
	private static int resOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** The balance as NumberLayout shows it, read back from its digit images. */
	private static String shownPoints(MainActivity activity) {
		String digits = "";
		// Listed most significant place first so the string reads left to right. Only visible
		// images are read, since NumberLayout hides leading zeros.
		int[] ids = { R.id.Image07, R.id.Image06, R.id.Image05, R.id.Image04, R.id.Image03, R.id.Image02, R.id.Image01 };
		for (int id : ids) {
			View image = activity.findViewById(id);
			if (image.getVisibility() == View.VISIBLE) {
				// Assumes kabegami_kai_0 to kabegami_kai_9 have consecutive ids, so the difference
				// is the digit; for 12 this appends "1" then "2".
				digits += resOf(image) - R.drawable.kabegami_kai_0;
			}
		}
		return digits;
	}

	private static View page(MainActivity activity, int page) {
		return ((PageHorizontalScrollView) activity.findViewById(R.id.PageHScrollView)).getPageViewAt(page);
	}

	/**
	 * Finds a tile by its tag, which is the wallpaper index.
	 */
	private static View tile(MainActivity activity, int index) {
		return activity.findViewById(R.id.PageHScrollView).findViewWithTag(index);
	}

	private static boolean locked(MainActivity activity, int index) {
		int[] keys = { R.id.ImageKey01, R.id.ImageKey02, R.id.ImageKey03, R.id.ImageKey04 };
		// Wallpaper index i sits on page i / 4 in slot i % 4; for example index 45 is on page 11
		// in slot 1, ImageKey02.
		return page(activity, index / 4).findViewById(keys[index % 4]).getVisibility() == View.VISIBLE;
	}

	private static boolean focused(MainActivity activity, int index) {
		int[] focus = { R.id.ImageFocus01, R.id.ImageFocus02, R.id.ImageFocus03, R.id.ImageFocus04 };
		return page(activity, index / 4).findViewById(focus[index % 4]).getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns the one dot showing the on drawable, or -1 if none does; the assertEquals fails the
	 * test if a second dot is on.
	 */
	private static int dotOn(MainActivity activity) {
		ViewGroup dots = activity.findViewById(R.id.PageControl);
		int on = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (resOf(dots.getChildAt(i)) == R.drawable.kabegami_pager_on) {
				assertEquals(-1, on);
				on = i;
			}
		}
		return on;
	}

	/**
	 * Each call takes the next recorded start off the queue, so consecutive calls see consecutive
	 * starts.
	 */
	private static Intent nextStarted() {
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	/**
	 * The default of -1 tells a key that was never written apart from any stored value.
	 */
	private static int pref(String key) {
		return SharedPreference.read(Host.app(), key, -1);
	}

	/**
	 * The saved choice 45 must be highlighted, and its page 11 (45 / 4) must be scrolled to and
	 * dotted.
	 */
	@Test
	public void opensWithPagesDotsPointsLocksAndTheSavedChoice() {
		SharedPreference.write(Host.app(), Config.PREF_WALLPAPER_INDEX, 45);
		SharedPreference.write(Host.app(), Config.PREF_POINT, 12);
		ActivityController<MainActivity> controller = Host.launch();
		MainActivity activity = controller.get();

		// The page container is the scroll view's only child: 17 pages of four wallpapers plus the
		// promo page make 18.
		assertEquals(18, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.PageHScrollView)).getChildAt(0)).getChildCount());
		assertEquals(18, ((ViewGroup) activity.findViewById(R.id.PageControl)).getChildCount());
		assertEquals(R.drawable.pr_01_en, resOf(page(activity, 17).findViewById(R.id.ImageWallpaper01)));
		assertEquals("12", shownPoints(activity));
		// Indices below 18 start unlocked and show no key; 18 and above show it.
		assertFalse(locked(activity, 17));
		assertTrue(locked(activity, 18));
		assertTrue(locked(activity, 67));
		assertTrue(focused(activity, 45));
		assertFalse(focused(activity, 0));
		assertEquals(11, dotOn(activity));
		assertEquals(page(activity, 11).getLeft(), activity.findViewById(R.id.PageHScrollView).getScrollX());
		// Each page is as wide as the 320 px test screen, so page 11 starts at 3520.
		assertEquals(11 * 320, page(activity, 11).getLeft());

		// myIconLoader is loading while the activity is resumed and must stop on pause.
		Object loader = ReflectionHelpers.getField(activity, "myIconLoader");
		assertTrue(ReflectionHelpers.<Boolean>getField(loader, "mLoading"));
		controller.pause();
		assertFalse(ReflectionHelpers.<Boolean>getField(loader, "mLoading"));
		// Pausing also starts the more-apps service, carrying the zone id extra.
		Intent service = shadowOf(Host.app()).getNextStartedService();
		assertEquals(MoreAppsIntentService.class.getName(), service.getComponent().getClassName());
		assertEquals("YOUR_ZONE_ID", service.getStringExtra("MoreAppsZoneId"));
	}

	@Test
	public void choosingAnUnlockedTileMovesTheHighlightAndStoresIt() {
		MainActivity activity = Host.launch().get();
		assertTrue(focused(activity, 0));
		tile(activity, 5).performClick();
		assertFalse(focused(activity, 0));
		assertTrue(focused(activity, 5));
		assertEquals(5, pref(Config.PREF_WALLPAPER_INDEX));
	}

	@Test
	public void unlockingWithPointsDeductsStoresAndSurvivesARestart() {
		SharedPreference.write(Host.app(), Config.PREF_POINT, 12);
		MainActivity activity = Host.launch().get();

		// Index 18 costs 9 points. With 12 points a confirm dialog opens, and No leaves both the
		// balance and the lock unchanged.
		tile(activity, 18).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Unlock this wallpaper for 9 points?", ((TextView) dialog.findViewById(R.id.TextMessage)).getText().toString());
		dialog.findViewById(R.id.ButtonNo).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(12, pref(Config.PREF_POINT));
		assertTrue(locked(activity, 18));

		tile(activity, 18).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ButtonYes).performClick();
		// Yes deducts the price: 12 - 9 = 3, which is both stored and shown.
		assertEquals(3, pref(Config.PREF_POINT));
		assertEquals("3", shownPoints(activity));
		assertFalse(locked(activity, 18));
		// Unlocking does not choose the wallpaper; the choice stays unwritten until the tile is
		// clicked again.
		assertEquals(-1, pref(Config.PREF_WALLPAPER_INDEX));

		// A fresh launch reads the unlock state back from preferences, so index 18 stays unlocked.
		activity = Host.launch().get();
		assertFalse(locked(activity, 18));
		tile(activity, 18).performClick();
		assertEquals(18, pref(Config.PREF_WALLPAPER_INDEX));
	}

	@Test
	public void tooFewPointsOpensTheRewardScreen() {
		SharedPreference.write(Host.app(), Config.PREF_POINT, 4);
		MainActivity activity = Host.launch().get();
		// 4 is less than 9, so no dialog opens; RewardActivity gets the price and the balance as
		// extras.
		tile(activity, 30).performClick();
		Intent intent = nextStarted();
		assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(9, intent.getIntExtra(Config.EXTRA_POINT, 0));
		assertEquals(4, intent.getIntExtra(Config.EXTRA_CURRENT_POINT, 0));
	}

	@Test
	public void earnedPointsAreAddedStoredToastedAndShown() {
		SharedPreference.write(Host.app(), Config.PREF_POINT, 5);
		ActivityController<MainActivity> controller = Host.launch();
		MainActivity activity = controller.get();
		// Both the balance area and the free button open the offer wall.
		activity.findViewById(R.id.LayoutPoint).performClick();
		assertEquals(OfferWallActivity.class.getName(), nextStarted().getComponent().getClassName());
		activity.findViewById(R.id.ButtonFree).performClick();
		assertEquals(OfferWallActivity.class.getName(), nextStarted().getComponent().getClassName());

		controller.pause();
		// Points granted while paused are fetched when the activity resumes and added to the
		// balance: 5 + 7 = 12. Idling lets work posted on resume run before the checks.
		OfferWall.grant(7);
		controller.resume();
		Host.idle(100);
		assertEquals("You got 7 points!", ShadowToast.getTextOfLatestToast());
		assertEquals(12, pref(Config.PREF_POINT));
		assertEquals("12", shownPoints(activity));
	}

	@Test
	public void brightnessDialogStoresTheBarOnOk() {
		SharedPreference.write(Host.app(), Config.PREF_BRIGHTNESS, 150);
		MainActivity activity = Host.launch().get();
		activity.findViewById(R.id.ButtonBright).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar bar = dialog.findViewById(R.id.seekbar);
		// The bar runs 0 to 200 and opens at the stored 150; OK stores the new position.
		assertEquals(200, bar.getMax());
		assertEquals(150, bar.getProgress());
		bar.setProgress(40);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		assertEquals(40, pref(Config.PREF_BRIGHTNESS));
	}

	@Test
	public void aDragSnapsToTheNearestPageAndTheDotsFollow() {
		MainActivity activity = Host.launch().get();
		View pager = activity.findViewById(R.id.PageHScrollView);
		long down = SystemClock.uptimeMillis();
		// Drags 200 px to the left. The snap takes (scrollX + 160) / 320, so any scroll from 160
		// to 479 lands on page 1 at 320.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 50, 0));
		// Event times grow as x falls, keeping the moves in order after the down event.
		for (int x = 280; x >= 100; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, 50, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, 50, 0));
		assertEquals(320, pager.getScrollX());
		assertEquals(1, dotOn(activity));
	}

	@Test
	public void closeOpensMoreApps() {
		MainActivity activity = Host.launch().get();
		// The close button leads to the more-apps screen, with the same zone id as the service.
		activity.findViewById(R.id.ButtonBack).performClick();
		Intent intent = nextStarted();
		assertEquals(MoreAppsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("YOUR_ZONE_ID", intent.getStringExtra("MoreAppsZoneId"));
	}

	@Test
	public void promoTilesOpenStoreFacebookShareAndPublisher() {
		MainActivity activity = Host.launch().get();
		// The promo page's four tiles open, in order, the store detail page, a social page, a
		// share chooser and the publisher listing.
		View promo = page(activity, 17);
		promo.findViewById(R.id.ImageWallpaper01).performClick();
		assertEquals("http://apps.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kirakira02wall&class=MainActivity",
				nextStarted().getDataString());
		promo.findViewById(R.id.ImageWallpaper02).performClick();
		assertEquals("http://www.facebook.com/pages/example-page/100000000000000", nextStarted().getDataString());
		promo.findViewById(R.id.ImageWallpaper03).performClick();
		// Share wraps ACTION_SEND in a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.LINK_THIS_APP));
		promo.findViewById(R.id.ImageWallpaper04).performClick();
		assertEquals("http://apps.example/lite/market.php?from=kirakira02wall&type=pub&val=peso.apps.pub.arts&class=MainActivity",
				nextStarted().getDataString());
	}

	@Test
	public void reviewPromptOnlyOnThe21stCreation() {
		// With 19 stored, the next launch makes 20 and shows nothing, and the one after makes 21
		// and shows the review dialog.
		SharedPreference.write(Host.app(), Config.PREF_BACK_COUNT, 19);
		Host.launch();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// getShownDialogs counts across every launch in this test, so 1 means exactly the one
		// review dialog.
		Host.launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.ButtonYes).performClick();
		assertEquals("http://apps.example/lite/market.php?from=kirakira02wall&type=detail&val=org.garvivo.android.kirakira02wall&class=MainActivity",
				nextStarted().getDataString());
		Host.launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// After the prompt the count stays at 21, so the third launch adds no dialog.
		assertEquals(21, pref(Config.PREF_BACK_COUNT));
	}
}
