/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

import android.graphics.RectF;

/** A gesture on the switcher and the area it is made in; here a plain value. */
public abstract class DragGesture {
    private final RectF touchableArea;

    DragGesture(RectF touchableArea) {
        this.touchableArea = touchableArea;
    }

    public RectF getTouchableArea() {
        return touchableArea;
    }
}
