package tdg.ru.sw.widget.phonestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import standin.HotspotRadio;
import standin.WatchHost;
import tdg.ru.sw.widget.phonestate.common.WifiExtendedMethods;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {

	private final WatchHost host = new WatchHost();

	/**
	 * back counts from the end: last(1) is the newest line and last(2) the one before it; a back
	 * larger than shown.size() throws.
	 */
	private String last(int back) {
		return host.shown.get(host.shown.size() - back);
	}

	/**
	 * The control shows each mode button as a _0 or _1 image variant, and the three arguments are
	 * those suffixes in the order hotspot, Wi-Fi on, Wi-Fi off.
	 */
	private void assertControl(String hotspot, String on, String off) {
		assertEquals("control: sw_main_layout swml_wifi_hotspot=wifi_hotspot_40_" + hotspot + " swml_wifi_on=wifi_on_40_"
				+ on + " swml_wifi_off=wifi_off_40_" + off, last(1));
	}

	@Test
	public void registrationListsWidgetsAndFitsOnlyTheWatch() {
		host.send(host.intent("registration.request").putExtra("width", 220).putExtra("height", 176));
		// Registration gives one line for the control's fit, then one line for each widget in
		// getWidgets order, with its name, size and preview resource.
		assertEquals(Arrays.asList("registration: control fits true",
				"registration: PhoneBatteryStateWidget \"Battery\" 146x88 preview battery_state_widget_preview",
				"registration: WiFiHotSpotWidget \"Hotspot\" 73x88 preview wifi_hotspot_on",
				"registration: ConnectionStateWidget \"Connection\" 73x88 preview connection_state_widget_preview"),
				host.shown);
		host.send(host.intent("registration.request").putExtra("width", 176).putExtra("height", 220));
		// The second request adds four more lines, so last(4) is its fit line; the swapped
		// dimensions do not fit.
		assertEquals("registration: control fits false", last(4));
	}

	@Test
	public void resumeShowsWhichModeHolds() {
		host.resume();
		assertControl("0", "1", "0");
		host.wifiManager.setWifiEnabled(false);
		host.resume();
		assertControl("0", "0", "1");
	}

	@Test
	public void wifiOnButtonStopsHotspotAndStartsWifi() {
		host.wifiManager.setWifiEnabled(false);
		HotspotRadio.setState(HotspotRadio.ENABLED);
		host.resume();
		// The click reaches the control created by the preceding resume; without one, the service
		// would drop the click.
		host.click(R.id.swml_wifi_on);
		assertTrue(host.wifiManager.isWifiEnabled());
		assertControl("0", "1", "0");
	}

	@Test
	public void wifiOffButtonStopsBoth() {
		HotspotRadio.setState(HotspotRadio.ENABLED);
		host.resume();
		host.click(R.id.swml_wifi_off);
		assertFalse(host.wifiManager.isWifiEnabled());
		assertControl("0", "0", "1");
	}

	@Test
	public void hotspotButtonStopsWifiAndStartsHotspot() {
		host.resume();
		host.click(R.id.swml_wifi_hotspot);
		assertFalse(host.wifiManager.isWifiEnabled());
		assertControl("1", "0", "0");
	}

	@Test
	public void wakeUpButtonAcquiresAndReleasesWakeLock() {
		host.resume();
		host.click(R.id.swml_wake_up);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The lock was taken exactly once and was already released by the time the click's
		// handling returned.
		assertEquals(1, shadowOf(wakeLock).getTimesHeld());
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void controlRedrawsOnWifiBroadcastUntilStopped() {
		host.resume();
		host.send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		assertEquals(2, host.shown.size());
		host.send(host.intent("control.stop"));
		host.send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		// The count is unchanged after stop: once the control has been destroyed, a Wi-Fi
		// broadcast adds no line.
		assertEquals(2, host.shown.size());
	}

	@Test
	public void batteryWidgetStartsWithLevelAndBand() {
		host.setBattery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		host.startWidget("PhoneBatteryStateWidget", 1);
		// Level 57 falls in band 2, which the band cases below place at 20 to 69.
		assertEquals("widget 1: widget_battery_state widget_battery_state_level=57% "
				+ "widget_battery_state_icon=phone_battary_icon_2", last(1));
	}

	/** Each case: level, status (2 charging, 3 discharging, 5 full), plugged (1 AC, 2 USB, 4 wireless), text, icon. */
	@Test
	public void batteryChangeRefreshesTextAndIcon() {
		host.setBattery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		host.startWidget("PhoneBatteryStateWidget", 1);
		// When charging, or full on a plug, the text is the plug type and the icon is 0, with
		// wireless shown as +++. When discharging, levels below 20 (even -1) give icon 1, 20 to 69
		// give 2, 70 to 89 give 3, and 90 up give 4, as the boundary pairs 19/20, 69/70 and 89/90
		// check.
		for (String c : new String[] { "50 2 2 USB 0", "50 2 1 AC 0", "50 2 4 +++ 0", "100 5 1 AC 0", "19 3 0 19% 1",
				"20 3 0 20% 2", "69 3 0 69% 2", "70 3 0 70% 3", "89 3 0 89% 3", "90 3 0 90% 4", "-1 3 0 -1% 1" }) {
			String[] v = c.split(" ");
			host.setBattery(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
			// Each battery change produces two lines, text first and then icon, so the text line
			// is last(2).
			assertEquals(c, "widget 1: widget_battery_state_level=" + v[3], last(2));
			assertEquals(c, "widget 1: widget_battery_state_icon=phone_battary_icon_" + v[4], last(1));
		}
	}

	@Test
	public void hotspotWidgetFollowsHotspot() {
		host.startWidget("WiFiHotSpotWidget", 2);
		assertEquals("widget 2: widget_hotspot_state widget_hotspot_icon=wifi_hotspot_off", last(1));
		HotspotRadio.setState(HotspotRadio.ENABLED);
		// runServices idles the main looper so that the state broadcast is delivered, and it runs
		// any service that broadcast started, before the newest line is read.
		host.runServices();
		assertEquals("widget 2: widget_hotspot_icon=wifi_hotspot_on", last(1));
	}

	@Test
	public void connectionWidgetPassesItsLayoutsOn() {
		host.startWidget("ConnectionStateWidget", 3);
		// The widget passes -1 and a layout as showLayout's two int arguments, which the host
		// prints unchanged; name() prints -1 literally.
		assertEquals("widget 3: widget_connection_state (-1, widget_disconnection_state)", last(1));
	}

	/** Enabled is 13 from SDK 14 and 3 before it; 14 is failed; a null manager fails the call. */
	@Test
	public void hotspotStateReadsAsWifiState() {
		// 13 minus 10 and the unchanged 3 both equal WIFI_STATE_ENABLED (3); 14 minus 10 is 4,
		// which does not.
		for (int state : new int[] { 13, 3, 14 }) {
			HotspotRadio.setState(state);
			assertEquals(state != 14, WifiExtendedMethods.getWifiApState(host.wifiManager) == WifiManager.WIFI_STATE_ENABLED);
		}
		// Invoking on null throws, and the catch turns that into WIFI_STATE_UNKNOWN.
		assertFalse(WifiExtendedMethods.getWifiApState(null) == WifiManager.WIFI_STATE_ENABLED);
	}

	@Test
	public void wrongExtensionKeyChangesNothing() {
		// The service compares the key before it handles any action, so no control is created and
		// no line is recorded.
		host.send(host.intent("control.resume").putExtra("extension_key", "other"));
		assertTrue(host.shown.isEmpty());
	}
}
