/*
 * Stand-in for the "more apps" ad SDK's service, which fetches the ad list of a zone: it takes the
 * MoreAppsZoneId extra and fetches nothing.
 */
package jp.gmotech.MoreApps;

import android.app.IntentService;
import android.content.Intent;

public class MoreAppsIntentService extends IntentService {

	public MoreAppsIntentService() {
		super("MoreAppsIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The real service fetches the ads of the zone in the MoreAppsZoneId extra.
	}
}
