/* Stand-in for part of Sony's SmartExtension utility library, which no registry serves. */
package com.sonyericsson.extras.liveware.extension.util.control;

import static com.sonyericsson.extras.liveware.extension.util.ExtensionService.PREFIX;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** A full-screen control on the watch. */
public abstract class ControlExtension {

	protected final Context mContext;

	protected final String mHostAppPackageName;

	public ControlExtension(Context context, String hostAppPackageName) {
		mContext = context;
		mHostAppPackageName = hostAppPackageName;
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void onObjectClick(ControlObjectClickEvent event) {
	}

	/** Sends the host app a layout, with a bundle for each view that it fills. */
	protected void showLayout(int layoutId, Bundle[] layoutData) {
		mContext.sendBroadcast(new Intent(PREFIX + "show.layout").setPackage(mHostAppPackageName)
				.putExtra("layout", layoutId).putExtra("layout_data", layoutData));
	}
}
