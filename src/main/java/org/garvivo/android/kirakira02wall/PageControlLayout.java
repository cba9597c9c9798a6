/*
 * Page indicator: setPageCount builds one ImageView per page, and updatePage gives each the on or
 * off drawable stored by setResourceId. setResourceId must therefore be called before updatePage.
 */
package org.garvivo.android.kirakira02wall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots: the current page's dot on, the others off.
 */
public class PageControlLayout extends LinearLayout {

	private int mOnRes;
	private int mOffRes;

	public PageControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResourceId(int onRes, int offRes) {
		mOnRes = onRes;
		mOffRes = offRes;
	}

	public void setPageCount(int count) {
		// Clearing first means a repeated call leaves exactly count dots; a count of 0 or less
		// leaves the row empty.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(2, 0, 2, 0);
			addView(dot);
		}
	}

	/**
	 * A page outside 0 to count-1 turns every dot off.
	 */
	public void updatePage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == page ? mOnRes : mOffRes);
		}
	}
}
