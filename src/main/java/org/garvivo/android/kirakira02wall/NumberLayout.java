/*
 * Turns a non-negative int into a row of up to seven digit images inflated from number_layout. set
 * peels off one decimal digit per image, lowest place first, and hides every image above the
 * highest non-zero digit.
 */
package org.garvivo.android.kirakira02wall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a number as digit images. Image01 holds the last digit; leading zeros are hidden.
 */
public class NumberLayout extends LinearLayout {

	/**
	 * DIGITS[d] must be the image for digit d, so the order has to stay 0 to 9.
	 */
	private static final int[] DIGITS = {
		R.drawable.kabegami_kai_0, R.drawable.kabegami_kai_1, R.drawable.kabegami_kai_2,
		R.drawable.kabegami_kai_3, R.drawable.kabegami_kai_4, R.drawable.kabegami_kai_5,
		R.drawable.kabegami_kai_6, R.drawable.kabegami_kai_7, R.drawable.kabegami_kai_8,
		R.drawable.kabegami_kai_9,
	};
	private ImageView[] mImages;

	public NumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.number_layout, this);
		// mImages[i] shows the 10^i place, so Image01 must come first. Seven images cap the
		// display at 9999999; a larger value shows only its last seven digits.
		mImages = new ImageView[] {
			(ImageView) findViewById(R.id.Image01), (ImageView) findViewById(R.id.Image02),
			(ImageView) findViewById(R.id.Image03), (ImageView) findViewById(R.id.Image04),
			(ImageView) findViewById(R.id.Image05), (ImageView) findViewById(R.id.Image06),
			(ImageView) findViewById(R.id.Image07),
		};
	}

	public void set(int value) {
		for (int i = 0; i < mImages.length; i++) {
			// The last digit always shows, so 0 is drawn as one 0.
			if (i == 0 || value > 0) {
				// value must be non-negative, since value % 10 indexes DIGITS. Trace for 305: i=0
				// draws 5, i=1 draws 0 because value is still 30, i=2 draws 3, and i=3 onward are
				// hidden.
				mImages[i].setImageResource(DIGITS[value % 10]);
				mImages[i].setVisibility(VISIBLE);
			} else {
				mImages[i].setVisibility(GONE);
			}
			// Integer division drops the digit just drawn. Once value reaches 0, every higher
			// image is hidden.
			value /= 10;
		}
	}
}
