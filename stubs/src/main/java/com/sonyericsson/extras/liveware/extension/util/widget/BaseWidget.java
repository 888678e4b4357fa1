/* Stand-in for part of Sony's SmartExtension utility library, which no registry serves. */
package com.sonyericsson.extras.liveware.extension.util.widget;

import static com.sonyericsson.extras.liveware.extension.util.ExtensionService.PREFIX;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;

/** A widget on the watch: one instance for each instance id that the host app starts. */
public abstract class BaseWidget {

	public static class WidgetBundle {
		final Context mContext;
		final String mHostAppPackageName;
		final int mInstanceId;

		public WidgetBundle(Context context, String hostAppPackageName, int instanceId) {
			mContext = context;
			mHostAppPackageName = hostAppPackageName;
			mInstanceId = instanceId;
		}
	}

	protected final Context mContext;

	protected final String mHostAppPackageName;

	protected final int mInstanceId;

	public BaseWidget(WidgetBundle bundle) {
		mContext = bundle.mContext;
		mHostAppPackageName = bundle.mHostAppPackageName;
		mInstanceId = bundle.mInstanceId;
	}

	public abstract void onStartRefresh();

	public abstract void onStopRefresh();

	public void onScheduledRefresh() {
	}

	public void onTouch(int layoutReference, int x, int y) {
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getPreviewUri();

	public abstract int getName();

	protected void showLayout(int layoutId, Bundle[] layoutData) {
		send(new Intent(PREFIX + "show.layout").putExtra("layout", layoutId).putExtra("layout_data", layoutData));
	}

	/** As showLayout(int, Bundle[]); the two ints go to the host app as given. */
	protected void showLayout(int layoutId, int first, int second, Bundle[] layoutData) {
		send(new Intent(PREFIX + "show.layout").putExtra("layout", layoutId)
				.putExtra("layout_args", new int[] { first, second }).putExtra("layout_data", layoutData));
	}

	protected void sendText(int layoutReference, String text) {
		send(new Intent(PREFIX + "update.view").putExtra("layout_reference", layoutReference)
				.putExtra("text_from extension", text));
	}

	protected void sendImage(int layoutReference, int resourceId) {
		send(new Intent(PREFIX + "update.view").putExtra("layout_reference", layoutReference)
				.putExtra("widget_image_uri", ExtensionUtils.getUriString(mContext, resourceId)));
	}

	private void send(Intent intent) {
		mContext.sendBroadcast(intent.setPackage(mHostAppPackageName).putExtra("instance_id", mInstanceId));
	}
}
