/*
 * Debug helpers that prefix a message with the caller's file name and line number. log writes it
 * at verbose level under the WallpaperApp tag. alert shows it in an info dialog whose title is
 * that location.
 */
package org.garvivo.android.kirakira02wall;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

class Logger {

	public static void log(String aMsg) {
		// Index 0 of a fresh Throwable's stack is this method, so index 1 is its caller.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String msg="";
		msg += "[";
		msg += ste.getFileName();
		msg += ":";
		msg += ste.getLineNumber();
		msg += "] ";
		msg += aMsg;
		Log.v("WallpaperApp",  msg);        
	}

	public static void alert(Context context, String aMsg){
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String title="";
		title += "[";
		title += ste.getFileName();
		title += ":";
		title += ste.getLineNumber();
		title += "]";

		AlertDialog.Builder ad;
		ad = new AlertDialog.Builder(context);
		ad.setTitle(title);
		ad.setMessage(aMsg);
		ad.setIcon(android.R.drawable.ic_dialog_info);
		// A null listener means OK only dismisses the dialog.
		ad.setPositiveButton("OK", null);
		ad.show();        
	}
}
