/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates and binds the view of each tab. */
public abstract class TabSwitcherDecorator {

    public abstract View onInflateView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, Bundle savedInstanceState);

    public int getViewType(Tab tab, int index) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public void onSaveInstanceState(View view, Tab tab, int index, int viewType, Bundle outState) {
    }
}
