/*
 * Shows a one-cell watch widget whose single icon tells whether the phone's access point reports
 * enabled. The WifiManager is kept in a static field: the first instance looks it up and later
 * instances share it. The constructor also stores its instance id statically for
 * WifiHotSpotReceiver, which requests a scheduled refresh when broadcasts arrive. Start sends the
 * whole layout with the icon, and a scheduled refresh resends only the icon.
 */
package tdg.ru.sw.widget.phonestate.widgets;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import tdg.ru.sw.widget.phonestate.R;
import tdg.ru.sw.widget.phonestate.common.WifiExtendedMethods;

public class WiFiHotSpotWidget extends BaseWidget {

	private static WifiManager wifiManager;

	public static final int WIDGET_WIDTH_CELLS = 1;
	public static final int WIDGET_HEIGHT_CELLS = 1;
	/**
	 * Id of the last created instance; refresh broadcasts reach only that one.
	 */
	public static int instanceId;

	public WiFiHotSpotWidget(WidgetBundle bundle) {
		super(bundle);

		instanceId = mInstanceId;

		if (wifiManager == null)
			wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

	}

	@Override
	public int getWidth() {
		return (int) (mContext.getResources().getDimension(R.dimen.smart_watch_2_widget_cell_width) * WIDGET_WIDTH_CELLS);
	}

	@Override
	public int getHeight() {
		return (int) (mContext.getResources().getDimension(R.dimen.smart_watch_2_widget_cell_height) * WIDGET_HEIGHT_CELLS);
	}

	@Override
	public int getPreviewUri() {
		return R.drawable.wifi_hotspot_on;
	}

	@Override
	public int getName() {
		return R.string.hot_spot;
	}

	@Override
	public void onStartRefresh() {
		Bundle[] bundle = new Bundle[2];

		bundle[0] = new Bundle();
		bundle[0].putInt("layout_reference", R.id.widget_hotspot_icon);

		// Any state other than enabled, including enabling and disabling, shows the off icon.
		if (WifiExtendedMethods.getWifiApState(wifiManager) == WifiManager.WIFI_STATE_ENABLED)
			bundle[0].putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_hotspot_on));
		else
			bundle[0].putString("widget_image_uri",
					ExtensionUtils.getUriString(mContext, R.drawable.wifi_hotspot_off));

		showLayout(R.layout.widget_hotspot_state, bundle);
	}

	@Override
	public void onScheduledRefresh() {
		super.onScheduledRefresh();

		if (WifiExtendedMethods.getWifiApState(wifiManager) == WifiManager.WIFI_STATE_ENABLED)
			sendImage(R.id.widget_hotspot_icon, R.drawable.wifi_hotspot_on);
		else
			sendImage(R.id.widget_hotspot_icon, R.drawable.wifi_hotspot_off);
	}

	@Override
	public void onStopRefresh() {
	}

	@Override
	public void onTouch(int layoutReference, int x, int y) {
		// Touches change no state here; the base class handling still runs.
		super.onTouch(layoutReference, x, y);
	}

}
