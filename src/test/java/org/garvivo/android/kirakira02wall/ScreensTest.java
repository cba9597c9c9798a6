/*
 * Covers the screens besides the picker: RewardActivity's message and buttons, HowtoActivity's
 * slide animations and set-wallpaper confirm dialog, and the tap vibration that PesoBaseActivity
 * gives unless the setting is 0. Activities are built directly from intents; only the first howto
 * check goes through MainActivity, to see that its button starts HowtoActivity with the slide-in
 * animation.
 */
package org.garvivo.android.kirakira02wall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import offerwall.OfferWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String message(RewardActivity activity) {
		return ((TextView) activity.findViewById(R.id.TextMessage)).getText().toString();
	}

	@Test
	public void rewardScreenTellsThePointsGetOpensTheOfferWallBackCloses() {
		// The message fills in the price and the balance from these two extras, 9 and 4 here.
		Intent intent = new Intent(Host.app(), RewardActivity.class)
				.putExtra(Config.EXTRA_POINT, 9).putExtra(Config.EXTRA_CURRENT_POINT, 4);
		RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
		assertEquals("This wallpaper needs 9 points. You have 4 points.", message(activity));
		activity.findViewById(R.id.ButtonGet).performClick();
		assertEquals(OfferWallActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ButtonBack).performClick();
		assertTrue(activity.isFinishing());

		// With a price of -2 the screen shows the plain reward_msg string instead of the filled-in
		// message.
		intent.putExtra(Config.EXTRA_POINT, -2);
		activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.reward_msg), message(activity));
	}

	@Test
	public void howtoSlidesInOffersTheChooserAndSlidesOut() {
		MainActivity main = Host.launch().get();
		main.findViewById(R.id.ButtonHowto).performClick();
		assertEquals(HowtoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.slide_in_from_bottom, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

		// The start recorded above is not run, so HowtoActivity is built on its own.
		HowtoActivity activity = Robolectric.buildActivity(HowtoActivity.class).setup().get();
		// No only dismisses the dialog and starts nothing; Yes dismisses it and opens the system
		// live wallpaper chooser.
		activity.findViewById(R.id.ButtonSetLWP).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ButtonNo).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.ButtonSetLWP).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ButtonYes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		activity.findViewById(R.id.ButtonBack).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_out_to_bottom, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void tapsVibrateUnlessVibrationIsOff() {
		HowtoActivity activity = Robolectric.buildActivity(HowtoActivity.class).setup().get();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		// With the setting at its default the tap vibrates. vibrate reads the preference on each
		// tap, so writing 0 stops the next tap without a relaunch.
		activity.findViewById(R.id.ButtonSetLWP).performClick();
		assertTrue(vibrator.isVibrating());
		vibrator.reset();
		SharedPreference.write(Host.app(), Config.PREF_VIBRATION, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ButtonNo).performClick();
		assertFalse(vibrator.isVibrating());
	}
}
