/* Stand-in for part of Sony's SmartExtension utility library, which no registry serves. */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.Context;

public class ExtensionUtils {

	/** The android.resource:// URI of a resource of this extension, which the host app can load. */
	public static String getUriString(Context context, int resourceId) {
		return "android.resource://" + context.getPackageName() + "/" + resourceId;
	}
}
