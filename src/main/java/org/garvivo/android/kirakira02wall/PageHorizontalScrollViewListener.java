/*
 * Callback with the page index a finished drag snapped to.
 */
package org.garvivo.android.kirakira02wall;

public interface PageHorizontalScrollViewListener {
	void onPageChanged(int page);
}
