package tdg.ru.sw.widget.phonestate.common;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Hotspot calls that WifiManager hides from apps, made by reflection.
 */
public class WifiExtendedMethods {

	/** The hotspot's state as a WifiManager.WIFI_STATE_* value. */
	public static int getWifiApState(WifiManager wifiManager) {
		try {
			// A null manager or a missing method throws here, which gives WIFI_STATE_UNKNOWN. For
			// example, 13 gives 3, WIFI_STATE_ENABLED.
			int state = (Integer) WifiManager.class.getMethod("getWifiApState").invoke(wifiManager);
			// From SDK 14 the hotspot states are the Wi-Fi states plus 10.
			return state >= 10 ? state - 10 : state;
		} catch (Exception e) {
			return WifiManager.WIFI_STATE_UNKNOWN;
		}
	}

	public static void setWifiApEnabled(WifiManager wifiManager, boolean enabled) {
		try {
			// A failing call changes nothing and throws nothing, so read the outcome back with
			// getWifiApState.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
				WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
						.invoke(wifiManager, null, enabled);
			else if (enabled)
				WifiManager.class.getMethod("startSoftAp", WifiConfiguration.class).invoke(wifiManager,
						(Object) null);
			else
				WifiManager.class.getMethod("stopSoftAp").invoke(wifiManager);
		} catch (Exception e) {
		}
	}
}
