/* Stand-in for part of Sony's SmartExtension utility library, which no registry serves. */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget.WidgetBundle;

import java.util.List;

/** Runs the control and the widgets (keyed by class name) for the host app's intents. */
public abstract class ExtensionService extends Service {

	public static final String PREFIX = "com.sonyericsson.extras.liveware.extension.util.";

	private ControlExtension mControl;

	private final SparseArray<BaseWidget> mWidgets = new SparseArray<BaseWidget>();

	protected abstract RegistrationInformation getRegistrationInformation();

	protected abstract ControlExtension createControlExtension(String hostAppPackageName);

	protected abstract List<Class<? extends BaseWidget>> getWidgets();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		RegistrationInformation information = getRegistrationInformation();
		String key = information.getExtensionKey(), host = intent.getStringExtra("aha_package_name");
		int instanceId = intent.getIntExtra("instance_id", 0);
		if (!key.equals(intent.getStringExtra("extension_key")))
			return START_NOT_STICKY;
		switch (intent.getAction()) {
		case PREFIX + "registration.request":
			sendBroadcast(new Intent(PREFIX + "registration").setPackage(host).putExtra("extension_key", key)
					.putExtra("control_supported", information.isDisplaySizeSupported(intent.getIntExtra("width", 0),
							intent.getIntExtra("height", 0))));
			for (Class<? extends BaseWidget> type : getWidgets()) {
				BaseWidget widget = createWidget(type, new WidgetBundle(this, host, 0));
				sendBroadcast(new Intent(PREFIX + "registration").setPackage(host).putExtra("widget_key",
						type.getSimpleName()).putExtra("name", getString(widget.getName()))
						.putExtra("size", new int[] { widget.getWidth(), widget.getHeight() })
						.putExtra("preview_uri", ExtensionUtils.getUriString(this, widget.getPreviewUri())));
			}
			break;
		case PREFIX + "control.resume":
			if (mControl == null)
				mControl = createControlExtension(host);
			mControl.onResume();
			break;
		case PREFIX + "control.click":
			if (mControl != null)
				mControl.onObjectClick(new ControlObjectClickEvent(intent.getIntExtra("layout_reference", 0)));
			break;
		case PREFIX + "control.stop":
			stopControl();
			break;
		case PREFIX + "widget.start":
			for (Class<? extends BaseWidget> type : getWidgets())
				if (type.getSimpleName().equals(intent.getStringExtra("widget_key"))) {
					mWidgets.put(instanceId, createWidget(type, new WidgetBundle(this, host, instanceId)));
					mWidgets.get(instanceId).onStartRefresh();
				}
			break;
		case PREFIX + "widget.scheduled.refresh":
			if (mWidgets.get(instanceId) != null)
				mWidgets.get(instanceId).onScheduledRefresh();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		stopControl();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void stopControl() {
		if (mControl != null)
			mControl.onDestroy();
		mControl = null;
	}

	private static BaseWidget createWidget(Class<? extends BaseWidget> type, WidgetBundle bundle) {
		try {
			return type.getConstructor(WidgetBundle.class).newInstance(bundle);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
