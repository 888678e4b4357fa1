/* Stand-in for part of Sony's SmartExtension utility library, which no registry serves. */
package com.sonyericsson.extras.liveware.extension.util.control;

/** A click on a view of the control's layout on the watch. */
public class ControlObjectClickEvent {

	private final int mLayoutReference;

	public ControlObjectClickEvent(int layoutReference) {
		mLayoutReference = layoutReference;
	}

	public int getLayoutReference() {
		return mLayoutReference;
	}
}
