/*
 * Gives the host app the extension's fixed key and accepts the control only on a display of
 * exactly the size that SmartWatchActivity reports.
 */
package tdg.ru.sw.widget.phonestate;

import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import tdg.ru.sw.widget.phonestate.activities.SmartWatchActivity;

public class PhoneStateRegistrationInformation extends RegistrationInformation {

	private Context mContext;

	public PhoneStateRegistrationInformation(Context context) {
		mContext = context;
	}

	/**
	 * The key that the extension registers under, and that each intent to it carries.
	 */
	public static String getExtensionKeyPref() {
		return "tdg.ru.sw.widget.phonestate.key";
	}

	@Override
	public String getExtensionKey() {
		return getExtensionKeyPref();
	}

	@Override
	public boolean isDisplaySizeSupported(int width, int height) {
		// Both sides must match exactly, so a rotated size fails: in the test, 220 by 176 fits and
		// 176 by 220 does not.
		return width == SmartWatchActivity.getSupportedControlWidth(mContext)
				&& height == SmartWatchActivity.getSupportedControlHeight(mContext);
	}
}
