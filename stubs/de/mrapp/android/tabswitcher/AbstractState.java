/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

/** State that a stateful decorator keeps for one tab. */
public abstract class AbstractState {
    private final Tab tab;

    public AbstractState(Tab tab) {
        this.tab = tab;
    }

    public final Tab getTab() {
        return tab;
    }
}
