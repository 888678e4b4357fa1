/*
 * Converts each received broadcast into a scheduled-refresh request for the hotspot widget
 * instance whose id WiFiHotSpotWidget last stored. The request carries a fixed host package name
 * and the stored extension key, so that widget redraws its icon.
 */
package tdg.ru.sw.widget.phonestate.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tdg.ru.sw.widget.phonestate.PhoneStateRegistrationInformation;

public class WifiHotSpotReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent refresh_widget_intent = new Intent(
		"com.sonyericsson.extras.liveware.extension.util.widget.scheduled.refresh");
		// Holds zero until a WiFiHotSpotWidget has been constructed in this process.
		refresh_widget_intent.putExtra("instance_id", WiFiHotSpotWidget.instanceId);
		refresh_widget_intent.putExtra("aha_package_name", "com.sonymobile.smartconnect.smartwatch2");
		refresh_widget_intent.putExtra("extension_key", PhoneStateRegistrationInformation.getExtensionKeyPref());
		context.sendBroadcast(refresh_widget_intent);
	}

}
