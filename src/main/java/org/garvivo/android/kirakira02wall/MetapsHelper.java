package org.garvivo.android.kirakira02wall;

import android.app.Activity;

import offerwall.OfferWall;

/**
 * Keeps the point balance that buys locked wallpapers, and joins the app to the offer wall where
 * the user earns points.
 */
public class MetapsHelper implements OfferWall.Receiver {

	public interface OnMetapsGetPoint {
		void onGetPoint(int point);
	}

	private Activity mActivity;
	private OnMetapsGetPoint mListener;

	public MetapsHelper(Activity activity, OnMetapsGetPoint listener) {
		mActivity = activity;
		mListener = listener;
	}

	public void init() {
		OfferWall.register(this);
	}

	/**
	 * Asks the offer wall for the points earned since; they arrive in onPoints.
	 */
	public void onResume() {
		OfferWall.checkPoints();
	}

	public int getPoint() {
		return SharedPreference.read(mActivity, Config.PREF_POINT, 0);
	}

	public void setPoint(int point) {
		SharedPreference.write(mActivity, Config.PREF_POINT, point);
	}

	public static void openMetaps(Activity activity) {
		OfferWall.open(activity);
	}

	@Override
	public void onPoints(int points) {
		setPoint(getPoint() + points);
		mListener.onGetPoint(points);
	}
}
