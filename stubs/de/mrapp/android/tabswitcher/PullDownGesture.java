/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

import android.graphics.RectF;

/**
 * TabSwitcher only stores this gesture, so pulling down does nothing here, while the library shows
 * the switcher.
 */
public class PullDownGesture extends DragGesture {
    private PullDownGesture(RectF touchableArea) {
        super(touchableArea);
    }

    public static class Builder {
        private RectF touchableArea;

        public Builder setTouchableArea(RectF touchableArea) {
            this.touchableArea = touchableArea;
            return this;
        }

        public PullDownGesture create() {
            return new PullDownGesture(touchableArea);
        }
    }
}
