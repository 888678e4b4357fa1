/* Stand-in for part of Sony's SmartExtension utility library, which no registry serves. */
package com.sonyericsson.extras.liveware.extension.util.registration;

/** What the extension tells the host app when it registers. */
public abstract class RegistrationInformation {

	public abstract String getExtensionKey();

	/** Whether the extension's control fits a host display of this size in pixels. */
	public abstract boolean isDisplaySizeSupported(int width, int height);
}
