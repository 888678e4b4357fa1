/*
 * Turns each received broadcast into a scheduled-refresh broadcast for the battery widget. The
 * request is addressed by the instance id last stored by PhoneBatteryStateWidget, a fixed host
 * package name and the stored extension key.
 */
package tdg.ru.sw.widget.phonestate.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tdg.ru.sw.widget.phonestate.PhoneStateRegistrationInformation;

public class BatteryStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent batteryStatus) {

		Intent refresh_widget_intent = new Intent(
		"com.sonyericsson.extras.liveware.extension.util.widget.scheduled.refresh");
		refresh_widget_intent.putExtra("instance_id", PhoneBatteryStateWidget.InstanceId);
		refresh_widget_intent.putExtra("aha_package_name", "com.sonymobile.smartconnect.smartwatch2");
		refresh_widget_intent.putExtra("extension_key", PhoneStateRegistrationInformation.getExtensionKeyPref());
		context.sendBroadcast(refresh_widget_intent);
	}

}
