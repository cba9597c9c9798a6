/*
 * Stand-in for the offer wall's screen: a plain Activity that lists no offers.
 */
package offerwall;

import android.app.Activity;

public class OfferWallActivity extends Activity {
}
