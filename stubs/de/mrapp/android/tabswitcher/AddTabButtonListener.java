/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

public interface AddTabButtonListener {
    void onAddTab(TabSwitcher tabSwitcher);
}
