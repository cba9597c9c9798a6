package org.garvivo.android.kirakira02wall;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Int settings in the app's default preferences, shared by the activities and the wallpaper
 * service. Keys are those of Config.
 */
public class SharedPreference {

	public static int read(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}

	public static void write(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
