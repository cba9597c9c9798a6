package org.garvivo.android.kirakira02wall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of pages that scrolls sideways. A drag that ends snaps to the nearest page and reports it
 * to the listener.
 */
public class PageHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout mPages;
	private PageHorizontalScrollViewListener mListener;

	public PageHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		mPages = new LinearLayout(getContext());
		mPages.setOrientation(LinearLayout.HORIZONTAL);
		addView(mPages);
	}

	public void setOnPageScrollListner(PageHorizontalScrollViewListener listener) {
		mListener = listener;
	}

	public void addPageView(View view, LinearLayout.LayoutParams params) {
		mPages.addView(view, params);
	}

	public View getPageViewAt(int page) {
		return mPages.getChildAt(page);
	}

	public void setPage(int page) {
		scrollTo(getPageViewAt(page).getLeft(), 0);
	}

	/**
	 * No free fling: a drag always ends on a page.
	 */
	@Override
	public void fling(int velocityX) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int width = getPageViewAt(0).getWidth();
			int page = (getScrollX() + width / 2) / width;
			setPage(page);
			if (mListener != null) {
				mListener.onPageChanged(page);
			}
		}
		return handled;
	}
}
