/*
 * Stand-in for the watch's host app under Robolectric: sends the host's intents, runs the services
 * that they start, and prints what the extension shows. run() is the README's start.
 */
package standin;

import static com.sonyericsson.extras.liveware.extension.util.ExtensionService.PREFIX;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import tdg.ru.sw.widget.phonestate.PhoneStateExtensionService;
import tdg.ru.sw.widget.phonestate.PhoneStateRegistrationInformation;
import tdg.ru.sw.widget.phonestate.R;

@RunWith(RobolectricTestRunner.class)
public class WatchHost {

	public final Application app = RuntimeEnvironment.getApplication();

	public final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/** What the extension showed, a line each. */
	public final List<String> shown = new ArrayList<String>();

	/** The layout of each widget instance; the control's is at 0. */
	private final SparseArray<View> layouts = new SparseArray<View>();

	private ServiceController<PhoneStateExtensionService> service;

	public WatchHost() {
		HotspotRadio.reset();
		IntentFilter filter = new IntentFilter(PREFIX + "registration");
		filter.addAction(PREFIX + "show.layout");
		filter.addAction(PREFIX + "update.view");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				show(intent);
			}
		}, filter);
	}

	@Test
	public void run() {
		setBattery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		wifiManager.setWifiEnabled(true);
		send(intent("registration.request").putExtra("width", 220).putExtra("height", 176));
		startWidget("PhoneBatteryStateWidget", 1);
		startWidget("WiFiHotSpotWidget", 2);
		startWidget("ConnectionStateWidget", 3);
		resume();
		for (int id : new int[] { R.id.swml_wifi_off, R.id.swml_wifi_hotspot, R.id.swml_wifi_on, R.id.swml_wake_up })
			click(id);
		setBattery(57, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
		send(intent("control.stop"));
	}

	/** A host intent, by the action's last part. */
	public Intent intent(String action) {
		return new Intent(PREFIX + action).putExtra("aha_package_name", "com.sonymobile.smartconnect.smartwatch2")
				.putExtra("extension_key", PhoneStateRegistrationInformation.getExtensionKeyPref());
	}

	public void resume() {
		send(intent("control.resume"));
	}

	public void startWidget(String key, int instanceId) {
		send(intent("widget.start").putExtra("widget_key", key).putExtra("instance_id", instanceId));
	}

	public void click(int id) {
		System.out.println("> click " + name(id));
		send(intent("control.click").putExtra("layout_reference", id));
	}

	/** Sets the battery as the phone does. */
	public void setBattery(int level, int status, int plugged) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		runServices();
	}

	public void send(Intent intent) {
		app.sendBroadcast(intent);
		runServices();
	}

	/** Runs the services that were started. */
	public void runServices() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (service == null)
				service = Robolectric.buildService(PhoneStateExtensionService.class).create();
			service.withIntent(started).startCommand(0, 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void show(Intent intent) {
		int instanceId = intent.getIntExtra("instance_id", 0);
		String line = instanceId == 0 ? "control:" : "widget " + instanceId + ":";
		if (intent.hasExtra("control_supported"))
			line = "registration: control fits " + intent.getBooleanExtra("control_supported", false);
		else if (intent.hasExtra("widget_key"))
			line = "registration: " + intent.getStringExtra("widget_key") + " \"" + intent.getStringExtra("name")
					+ "\" " + intent.getIntArrayExtra("size")[0] + "x" + intent.getIntArrayExtra("size")[1] + " preview "
					+ image(intent.getStringExtra("preview_uri"));
		else if (intent.getAction().endsWith("layout")) {
			// The real host app draws each layout on the watch; this one only inflates it on the
			// phone, to check that each filled view id exists in it, and records resource names as
			// text.
			layouts.put(instanceId, LayoutInflater.from(app).inflate(intent.getIntExtra("layout", 0), null));
			line += " " + name(intent.getIntExtra("layout", 0));
			int[] args = intent.getIntArrayExtra("layout_args");
			if (args != null)
				line += " (" + name(args[0]) + ", " + name(args[1]) + ")";
			Parcelable[] data = intent.getParcelableArrayExtra("layout_data");
			for (int i = 0; data != null && i < data.length; i++)
				if (data[i] != null)
					line += view(instanceId, (Bundle) data[i]);
		} else
			line += view(instanceId, intent.getExtras());
		System.out.println(line);
		shown.add(line);
	}

	/** A view that the extension fills, with its image or text; one that the layout lacks fails. */
	private String view(int instanceId, Bundle data) {
		int id = data.getInt("layout_reference");
		if (layouts.get(instanceId).findViewById(id) == null)
			throw new IllegalStateException("No view " + name(id));
		String image = data.getString("widget_image_uri");
		return " " + name(id) + "=" + (image != null ? image(image) : data.getString("text_from extension"));
	}

	private String image(String uri) {
		return name(Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1)));
	}

	private String name(int id) {
		return id == -1 ? "-1" : app.getResources().getResourceEntryName(id);
	}
}
