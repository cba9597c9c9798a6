package org.garvivo.android.kirakira02wall;

import android.content.Context;

/**
 * Unlock state of the 68 wallpapers. The first 18 cost nothing and are unlocked from the start;
 * the others stay locked until bought.
 */
public class PointUtils {

	private static final int FREE = 18;
	private static boolean[] sEnable = new boolean[Config.sWallpapers.length];

	public static void init(Context context) {
		for (int i = 0; i < sEnable.length; i++) {
			sEnable[i] = SharedPreference.read(context, Config.PREF_ENABLE + i, i < FREE ? 1 : 0) != 0;
		}
	}

	public static boolean isEnable(int index) {
		return sEnable[index];
	}

	public static void setEnable(Context context, int index, boolean enable) {
		sEnable[index] = enable;
		SharedPreference.write(context, Config.PREF_ENABLE + index, enable ? 1 : 0);
	}
}
