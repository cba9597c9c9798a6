/*
 * Stand-in for the icon ad SDK's loader: it loads no ads and only keeps whether it is loading.
 */
package jp.maru.mrd;

import android.content.Context;

public class IconLoader<T> {

	private boolean mLoading;

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void startLoading() {
		mLoading = true;
	}

	public void stopLoading() {
		mLoading = false;
	}
}
