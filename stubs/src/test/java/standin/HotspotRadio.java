/* Stand-in for the phone's hotspot radio, which ShadowWifiManager lacks; WatchHost resets it. */
package standin;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class HotspotRadio extends ShadowWifiManager {

	public static final int DISABLED = 11, ENABLED = 13;

	private static int state = DISABLED;

	public static void reset() {
		state = DISABLED;
	}

	@Implementation
	protected int getWifiApState() {
		return state;
	}

	@Implementation
	protected boolean startSoftAp(WifiConfiguration configuration) {
		setState(ENABLED);
		return true;
	}

	@Implementation
	protected boolean stopSoftAp() {
		setState(DISABLED);
		return true;
	}

	/** Sets the state, as the phone's settings would, and broadcasts it when it changes. */
	public static void setState(int newState) {
		if (state == newState)
			return;
		state = newState;
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", newState));
	}
}
