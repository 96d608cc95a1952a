/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

public class PeekAnimation extends Animation {
    private final float x;

    private PeekAnimation(float x) {
        this.x = x;
    }

    public static class Builder {
        private float x;

        public Builder setX(float x) {
            this.x = x;
            return this;
        }

        public PeekAnimation create() {
            return new PeekAnimation(x);
        }
    }
}
