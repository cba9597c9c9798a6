/*
 * Stand-in for the "more apps" ad SDK's screen: a plain Activity that shows no ads.
 */
package jp.gmotech.MoreApps;

import android.app.Activity;

public class MoreAppsActivity extends Activity {
}
