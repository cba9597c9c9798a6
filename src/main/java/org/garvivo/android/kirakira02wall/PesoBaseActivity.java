package org.garvivo.android.kirakira02wall;

import android.app.Activity;
import android.os.Vibrator;

/**
 * Base of the app's screens.
 */
public class PesoBaseActivity extends Activity {

	/**
	 * Short vibration for a tap, unless Config.PREF_VIBRATION holds 0.
	 */
	protected void vibrate() {
		if (SharedPreference.read(getApplicationContext(), Config.PREF_VIBRATION, 1) != 0) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(30);
		}
	}
}
