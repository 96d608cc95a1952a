/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

public interface TabSwitcherListener {
    void onSwitcherShown(TabSwitcher tabSwitcher);

    void onSwitcherHidden(TabSwitcher tabSwitcher);

    void onSelectionChanged(TabSwitcher tabSwitcher, int selectedTabIndex, Tab selectedTab);

    void onTabAdded(TabSwitcher tabSwitcher, int index, Tab tab, Animation animation);

    void onTabRemoved(TabSwitcher tabSwitcher, int index, Tab tab, Animation animation);

    void onAllTabsRemoved(TabSwitcher tabSwitcher, Tab[] tabs, Animation animation);
}
