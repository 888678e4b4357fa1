/*
 * Shows the phone battery on a two-by-one-cell watch widget as text (a percent, or the charge
 * source while charging) and an icon chosen by charge level. Start and scheduled refresh both read
 * the sticky battery broadcast, so the widget keeps no receiver of its own. The constructor stores
 * its instance id in a static field that BatteryStateReceiver reads, so refresh requests reach
 * only the most recently created instance.
 */
package tdg.ru.sw.widget.phonestate.widgets;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import tdg.ru.sw.widget.phonestate.R;

public class PhoneBatteryStateWidget extends BaseWidget {

    public static final int WIDGET_WIDTH_CELLS = 2;
    public static final int WIDGET_HEIGHT_CELLS = 1;

    /**
     * Written by each constructor and zero until an instance exists.
     */
    public static int InstanceId = 0;
    
    public PhoneBatteryStateWidget(WidgetBundle bundle) {
		super(bundle);
		InstanceId = mInstanceId; 
	}
	
	/**
	 * Example: a charging status with EXTRA_PLUGGED equal to BATTERY_PLUGGED_USB gives "USB". A
	 * charging or full status with any other plug value gives "+++". Not charging at level 57
	 * gives "57%", and a missing level gives "-1%".
	 */
	private String getBatteryState(Intent batteryStatus){
        
		boolean isCharging = isCharging(batteryStatus);

		int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
       
        int level = getLevel(batteryStatus);
            
        if(isCharging){
            	if(usbCharge == true)
            		return "USB";
            	else if(acCharge == true)
            		return "AC";
            	else
            		return "+++";
        	}
        else {
        	 return String.format("%s%%", level);
        }
	} 
	
	/**
	 * A full status also counts as charging, so a full battery shows the plug text instead of a
	 * percent.
	 */
	private boolean isCharging(Intent batteryStatus){
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		
		return status == BatteryManager.BATTERY_STATUS_CHARGING || 
            	status == BatteryManager.BATTERY_STATUS_FULL;
	}
	
	private int getLevel(Intent batteryStatus){
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	}
	
	/**
	 * Charging or full always gives icon 0. Otherwise the level picks one of four bands: below 20,
	 * 20 to 69, 70 to 89, and 90 or above. Level 85 gives icon 3, and a missing level (-1) gives
	 * icon 1.
	 */
	private int getBatteryIconId(Intent batteryStatus){
        
		if(isCharging(batteryStatus))
			return R.drawable.phone_battary_icon_0;
		else
		{
			if(getLevel(batteryStatus) < 20)
				return R.drawable.phone_battary_icon_1;
			else if(getLevel(batteryStatus) >= 20 && getLevel(batteryStatus) < 70)
				return R.drawable.phone_battary_icon_2;
			else if(getLevel(batteryStatus) >= 70 && getLevel(batteryStatus) < 90)
				return R.drawable.phone_battary_icon_3;
			else
				return R.drawable.phone_battary_icon_4;
		}
	}
	
	@Override
	public void onScheduledRefresh()
	{
		super.onScheduledRefresh();
		
	    // Registering a null receiver only returns the last sticky battery intent and registers
	    // nothing.
	    Intent batteryStatus = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    sendText(R.id.widget_battery_state_level, getBatteryState(batteryStatus));
	    sendImage(R.id.widget_battery_state_icon, getBatteryIconId(batteryStatus));
	}
	
    @Override
    public void onStartRefresh() {
        // Initial widget layout
    	Intent batteryStatus = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The first layout carries both values as bundles, while scheduled refreshes send the text
        // and the image one at a time.
        Bundle[] bundle = new Bundle[2];
       
        bundle[0] = new Bundle();
        bundle[0].putInt("layout_reference", R.id.widget_battery_state_level);
        bundle[0].putString("text_from extension", getBatteryState(batteryStatus));
        
        bundle[1] = new Bundle();
        bundle[1].putInt("layout_reference",R.id.widget_battery_state_icon);
        bundle[1].putString("widget_image_uri", ExtensionUtils.getUriString(mContext,  getBatteryIconId(batteryStatus)));
        
        showLayout(R.layout.widget_battery_state, bundle);
    }

    @Override
    public void onStopRefresh() {
    }

    @Override
    public int getWidth() {
         // The float cell width is doubled, then truncated; a 64.5 px cell gives 129.0, cast to
         // 129.
         return (int) (mContext.getResources().getDimension(R.dimen.smart_watch_2_widget_cell_width) * WIDGET_WIDTH_CELLS);
         }

    @Override
    public int getHeight() {
         return (int) (mContext.getResources().getDimension(R.dimen.smart_watch_2_widget_cell_height) * WIDGET_HEIGHT_CELLS);
         }

    @Override
    public int getPreviewUri() {
         return R.drawable.battery_state_widget_preview;
         }

    @Override
    public int getName() {
         return R.string.battery_state_name;
		}
}
