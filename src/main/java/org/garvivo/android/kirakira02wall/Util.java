/*
 * Picks random indices that avoid one value, checks whether the default locale is Japan, and opens
 * URLs through a view intent. The two Activity variants add the calling class's simple name, and
 * optionally a voice flag, as query parameters before handing off to startActivity, which swallows
 * any launch failure.
 */
package org.garvivo.android.kirakira02wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class Util {
	public static int getRandomNumber(int rnd, int except) {
		int rtn;	// 戻り値

		if(except == -1) {
			// exceptが初期値の場合
			rtn = (int)(Math.random() * rnd);
		} else {
			// except 以外の値を返す
			rtn = except + 1 + (int)(Math.random() * (rnd -1));
			// For example, with rnd 5 and except 3, the raw results are 4 to 7; wrapping turns
			// these into 4, 5, 1 and 2, and the guard below turns 5 into 0, so 3 never appears.
			if(rtn > rnd) { // out of range
				rtn = rtn - rnd;
			}
			// 範囲外ガード
			if(rtn > rnd -1) {
				rtn = 0;
			}
		}
		return rtn;
	}

	public static boolean isJapan() {
		Locale locale = Locale.getDefault();
		if(Locale.JAPAN.equals(locale))
			return true;
		return false;
	}
	public static void startActivity(Context context, String urlStr) {
		try {
			Intent showContent = new Intent();
			showContent.setAction(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the Activity variants pass the application context, not
			// an Activity.
			showContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri contentUrl = Uri.parse(urlStr);
			showContent.setData(contentUrl);
			context.startActivity(showContent);
		} catch(Exception ex) {
			;
		}
	}
	
	public static void startActivity2(Activity activity, String url) {
		String tag = activity.getClass().getSimpleName();
		StringBuilder sb = new StringBuilder(url);
		
		// The parameter is joined with "&", so url should already carry a query string.
		sb.append("&class=").append(tag);
		
		startActivity(activity.getApplicationContext(), sb.toString());
	}
	public static void startActivity3(Activity activity, String url) {
		String tag = activity.getClass().getSimpleName();
		StringBuilder sb = new StringBuilder(url);
		
		sb.append("&class=").append(tag).append("&voice=1");//voice要素を付加
		
		startActivity(activity.getApplicationContext(), sb.toString());
	}
}
