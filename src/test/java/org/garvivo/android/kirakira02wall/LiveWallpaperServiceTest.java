/*
 * Drives the live wallpaper through Host as the system would, and reads back from the canvas what
 * the engine drew: which bitmap, at what position, and the dimming alpha. It covers the default
 * draw, a choice and brightness made in MainActivity, offset scrolling, preview and landscape
 * centring, and the double tap that opens the picker.
 */
package org.garvivo.android.kirakira02wall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	@Test
	public void drawsTheChoiceScrolledAndDimmedAndOpensThePickerOnDoubleTap() throws Exception {
		Host.Wallpaper wallpaper = Host.attachWallpaper(false);
		// 320 x 470 screen, 960 x 800 bitmap: x = -offset * 640, y = (470 - 800) / 2; no dimming at 200.
		assertEquals("neco_lw01 at (-320,-165) alpha 0", wallpaper.drawn());

		// Choose wallpaper 6, 1280 px wide, and brightness 120 in the picker; they show once the wallpaper
		// is visible again, scrolled over its own width: x = -offset * (1280 - 320).
		ShadowBitmapFactory.provideWidthAndHeightHints(R.drawable.neco_lw07, 1280, 800);
		// The picker runs in the same test app, so the choice and brightness it stores in
		// preferences are what the engine reads.
		MainActivity activity = Host.launch().get();
		// Tiles carry their wallpaper index as the view tag, so tag 6 is the bitmap given 1280 px
		// above.
		activity.findViewById(R.id.PageHScrollView).findViewWithTag(6).performClick();
		activity.findViewById(R.id.ButtonBright).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(120);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		// Hiding and showing the wallpaper is what makes the new choice and brightness appear.
		wallpaper.wrapper.setVisibility(false);
		wallpaper.wrapper.setVisibility(true);
		Host.idle(0);
		// The default offset of 0.5 gives x = -0.5 * (1280 - 320) = -480; y stays -165 because the
		// bitmap is still 800 tall.
		assertEquals("neco_lw07 at (-480,-165) alpha 80", wallpaper.drawn());

		// Offset 0.25 moves x to -0.25 * 960 = -240.
		wallpaper.window().dispatchWallpaperOffsets(0.25f, 0f, 0.25f, 0f, 1f, false);
		Host.idle(0);
		assertEquals("neco_lw07 at (-240,-165) alpha 80", wallpaper.drawn());

		// Drops activities started earlier, such as the picker launch, so only a start caused by
		// the taps is read.
		shadowOf(Host.app()).clearNextStartedActivities();
		wallpaper.window().dispatchWallpaperCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		Host.idle(0);
		// A single tap starts nothing; the second tap, sent right after, counts as a double tap
		// and starts MainActivity.
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		wallpaper.window().dispatchWallpaperCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		Host.idle(0);
		assertEquals(MainActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void centresInPreview() throws Exception {
		Host.Wallpaper wallpaper = Host.attachWallpaper(true);
		// In preview the offset is ignored: x stays at -320, which is -(960 - 320) / 2, the centre
		// of the bitmap.
		wallpaper.window().dispatchWallpaperOffsets(0.25f, 0f, 0.25f, 0f, 1f, false);
		Host.idle(0);
		assertEquals("neco_lw01 at (-320,-165) alpha 0", wallpaper.drawn());
	}

	/**
	 * The land qualifier swaps the test screen to 470 x 320, and the offset is ignored there as
	 * well.
	 */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "land")
	public void centresInLandscape() throws Exception {
		Host.Wallpaper wallpaper = Host.attachWallpaper(false);
		wallpaper.window().dispatchWallpaperOffsets(0.25f, 0f, 0.25f, 0f, 1f, false);
		Host.idle(0);
		// 470 x 320 screen: x = -(960 - 470) / 2, y = (320 - 800) / 2.
		assertEquals("neco_lw01 at (-245,-240) alpha 0", wallpaper.drawn());
	}
}
