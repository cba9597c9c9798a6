package org.garvivo.android.kirakira02wall;

import android.app.Activity;
import android.content.Intent;

public class Share {

	/**
	 * Lets the user share this app: a chooser for a text with the app's name and its store link.
	 */
	public static void openDialog(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + Config.LINK_THIS_APP);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share)));
	}
}
