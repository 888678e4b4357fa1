/*
 * Ties the phone-state extension to the host app. For each intent the base service handles, it
 * supplies the registration details, builds the full-screen control for the host's package, and
 * names the three widget classes the host can register and start. While the service lives, it
 * keeps one BatteryStateReceiver registered for battery-change broadcasts, from onCreate until
 * onDestroy.
 */
package tdg.ru.sw.widget.phonestate;

import android.content.Intent;
import android.content.IntentFilter;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.List;

import tdg.ru.sw.widget.phonestate.activities.SmartWatchActivity;
import tdg.ru.sw.widget.phonestate.widgets.BatteryStateReceiver;
import tdg.ru.sw.widget.phonestate.widgets.ConnectionStateWidget;
import tdg.ru.sw.widget.phonestate.widgets.PhoneBatteryStateWidget;
import tdg.ru.sw.widget.phonestate.widgets.WiFiHotSpotWidget;

/**
 * The service that the host app's intents reach, through ExtensionReceiver.
 */
public class PhoneStateExtensionService extends ExtensionService {

	/**
	 * One instance is kept in a field so that the object onCreate registers is the same one
	 * onDestroy unregisters; a fresh receiver there would not match the registration.
	 */
	private BatteryStateReceiver batteryStateReceiver = new BatteryStateReceiver();

	@Override
	public void onCreate() {
		super.onCreate();
		// Battery changes are sent only to registered receivers, not to the manifest's.
		registerReceiver(batteryStateReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		// Unregistering here pairs with the registration in onCreate; it is done before the base
		// service is torn down.
		unregisterReceiver(batteryStateReceiver);
		super.onDestroy();
	}

	@Override
	protected RegistrationInformation getRegistrationInformation() {
		// A new object is built on each call, holding this service as the context its display-size
		// check reads from.
		return new PhoneStateRegistrationInformation(this);
	}

	@Override
	protected ControlExtension createControlExtension(String hostAppPackageName) {
		return new SmartWatchActivity(hostAppPackageName, this);
	}

	@Override
	protected List<Class<? extends BaseWidget>> getWidgets() {
		// The order of this list is the order in which widgets are registered, which the test's
		// expected registration lines depend on.
		return List.of(PhoneBatteryStateWidget.class, WiFiHotSpotWidget.class, ConnectionStateWidget.class);
	}
}
