/*
 * Drives a watch control screen with three Wi-Fi buttons (on, off, hotspot) and a button that
 * wakes the phone screen. The constructor registers an inner broadcast receiver for Wi-Fi and
 * access-point state broadcasts. Each such broadcast, each resume and each Wi-Fi button press
 * calls updateLayout, which reads the current states from the shared WifiManager and sends the
 * main layout with one image per button. onDestroy unregisters the receiver, so it must run to
 * stop callbacks once the control is gone.
 */
package tdg.ru.sw.widget.phonestate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;

import tdg.ru.sw.widget.phonestate.R;
import tdg.ru.sw.widget.phonestate.common.WifiExtendedMethods;

public class SmartWatchActivity extends ControlExtension {

	/**
	 * System Wi-Fi service, looked up in the constructor and used both to change and to read the
	 * radio and access-point states.
	 */
	private WifiManager wifiManager;

	private WifiReciever wiFiReciever;

	/**
	 * Passes every matching broadcast to the owning control so the buttons follow state changes
	 * made on the watch or on the phone; the intent's content is ignored.
	 */
	protected class WifiReciever extends BroadcastReceiver {

		private SmartWatchActivity smartWatchActivity;

		public WifiReciever(SmartWatchActivity activity) {
			smartWatchActivity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			smartWatchActivity.updateLayout();
		}

	}

	public SmartWatchActivity(String hostAppPackageName, Context context) {
		super(context, hostAppPackageName);

		// A new object's field is always null here, so the lookup always runs; mContext is usable
		// because the superclass constructor has already run.
		if (wifiManager == null)
			wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

		wiFiReciever = new WifiReciever(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

		context.registerReceiver(wiFiReciever, intentFilter);
	}

	public static int getSupportedControlHeight(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_height);
	}

	public static int getSupportedControlWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_width);
	}

	@Override
	public void onDestroy() {
		// Clearing the field after unregistering keeps a second call from unregistering again; any
		// exception thrown by the platform is swallowed.
		if (wiFiReciever != null) {
			try {
				mContext.unregisterReceiver(wiFiReciever);
				wiFiReciever = null;

			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onObjectClick(ControlObjectClickEvent event) {
		// Each Wi-Fi button sets both the radio and the access point. The hotspot is switched off
		// before Wi-Fi is turned on, and Wi-Fi is switched off before the hotspot is turned on.
		// updateLayout redraws at once, and the state broadcasts redraw again as states settle.
		switch (event.getLayoutReference()) {
		case R.id.swml_wifi_on:
			WifiExtendedMethods.setWifiApEnabled(wifiManager, false);
			wifiManager.setWifiEnabled(true);
			updateLayout();
			break;
		case R.id.swml_wifi_off:
			wifiManager.setWifiEnabled(false);
			WifiExtendedMethods.setWifiApEnabled(wifiManager, false);
			updateLayout();
			break;
		case R.id.swml_wifi_hotspot:
			wifiManager.setWifiEnabled(false);
			WifiExtendedMethods.setWifiApEnabled(wifiManager, true);
			updateLayout();
			break;
		case R.id.swml_wake_up:
			// Briefly acquire a screen wake lock to turn the phone screen on
			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and release follows
			// immediately, so the lock is not kept held.
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
					"TAG");
			wl.acquire();
			wl.release();
			break;
		}

	}

	@Override
	public void onResume() {
		// Sends fresh button images so the screen matches any state changes made while the control
		// was paused.
		updateLayout();
		super.onResume();
	}

	/**
	 * Builds one bundle per button, each pairing a view id with an image URI, and sends them with
	 * the main layout. isOn starts true and is cleared when Wi-Fi or the access point reports
	 * enabled, so the off button shows its _1 image only when neither does. Example: with Wi-Fi
	 * enabled and the hotspot disabled, the buttons get wifi_on _1, hotspot _0 and off _0.
	 * Enabling or disabling states count as not enabled.
	 */
	private void updateLayout() {

		Bundle wifiOnBundle = new Bundle();
		wifiOnBundle.putInt("layout_reference", R.id.swml_wifi_on);

		boolean isOn = true;
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			isOn = false;
			wifiOnBundle.putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_on_40_1));
		} else
			wifiOnBundle.putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_on_40_0));

		Bundle wifiApOnBundle = new Bundle();
		wifiApOnBundle.putInt("layout_reference", R.id.swml_wifi_hotspot);

		if (WifiExtendedMethods.getWifiApState(wifiManager) == WifiManager.WIFI_STATE_ENABLED) {
			isOn = false;
			wifiApOnBundle.putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_hotspot_40_1));
		} else
			wifiApOnBundle.putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_hotspot_40_0));

		Bundle wifiOffBundle = new Bundle();
		wifiOffBundle.putInt("layout_reference", R.id.swml_wifi_off);

		if (isOn)
			wifiOffBundle.putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_off_40_1));
		else
			wifiOffBundle.putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_off_40_0));

		Bundle[] layoutData = { wifiApOnBundle, wifiOnBundle, wifiOffBundle };

		showLayout(R.layout.sw_main_layout, layoutData);

	}
}
