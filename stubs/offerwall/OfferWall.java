/*
 * Stand-in for the offer wall, the outside reward ad service where the user earns points. It shows
 * no offers and grants nothing by itself: only a test's own call to grant() earns points.
 */
package offerwall;

import android.app.Activity;
import android.content.Intent;

public class OfferWall {

	public interface Receiver {
		void onPoints(int points);
	}

	private static Receiver sReceiver;
	private static int sEarned;

	public static void register(Receiver receiver) {
		sReceiver = receiver;
	}

	public static void open(Activity activity) {
		activity.startActivity(new Intent(activity, OfferWallActivity.class));
	}

	/**
	 * Hands the points earned since the last call to the registered receiver.
	 */
	public static void checkPoints() {
		if (sReceiver != null && sEarned > 0) {
			int points = sEarned;
			sEarned = 0;
			sReceiver.onPoints(points);
		}
	}

	/**
	 * For tests only: the user earned points on the wall.
	 */
	public static void grant(int points) {
		sEarned += points;
	}
}
