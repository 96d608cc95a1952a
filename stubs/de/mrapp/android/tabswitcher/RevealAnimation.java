/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

public class RevealAnimation extends Animation {
    private final float x;
    private final float y;

    private RevealAnimation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static class Builder {
        private float x;
        private float y;

        public Builder setX(float x) {
            this.x = x;
            return this;
        }

        public Builder setY(float y) {
            this.y = y;
            return this;
        }

        public RevealAnimation create() {
            return new RevealAnimation(x, y);
        }
    }
}
