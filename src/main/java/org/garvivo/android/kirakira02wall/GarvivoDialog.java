/*
 * A dialog in the Garvivo_Dialog style whose content is a fixed layout with a LinearLayout root.
 * Callers put their own view inside through setView, which replaces whatever the root held before.
 */
package org.garvivo.android.kirakira02wall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GarvivoDialog extends Dialog {
	
	private LinearLayout mLayoutRoot;
	
	public GarvivoDialog(Context context) {
		super(context, R.style.Garvivo_Dialog);
		setContentView(R.layout.garvivo_dialog);
		// Looked up after setContentView, because the root exists only once the layout is
		// inflated.
		mLayoutRoot = (LinearLayout) findViewById(R.id.LayoutRoot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Clearing first leaves at most one child, so a second call replaces the view rather than
	 * stacking it.
	 */
	public void setView(View layout) {
		mLayoutRoot.removeAllViews();
		mLayoutRoot.addView(layout);
	}
	
	public void setView(View layout, ViewGroup.LayoutParams params) {
		mLayoutRoot.removeAllViews();
		mLayoutRoot.addView(layout, params);
	}

}
