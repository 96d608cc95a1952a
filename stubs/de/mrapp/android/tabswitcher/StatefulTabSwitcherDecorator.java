/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** A decorator that keeps a state object for each tab, made on its first showing. */
public abstract class StatefulTabSwitcherDecorator<S> extends TabSwitcherDecorator {
    private final Map<Tab, S> states = new HashMap<>();

    protected abstract S onCreateState(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, Bundle savedInstanceState);

    protected void onClearState(S state) {
    }

    protected void onSaveInstanceState(View view, Tab tab, int index, int viewType, S state, Bundle outState) {
    }

    protected abstract void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, S state, Bundle savedInstanceState);

    @Override
    public final void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, Bundle savedInstanceState) {
        if (!states.containsKey(tab)) {
            states.put(tab, onCreateState(context, tabSwitcher, view, tab, index, viewType, savedInstanceState));
        }
        onShowTab(context, tabSwitcher, view, tab, index, viewType, states.get(tab), savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(View view, Tab tab, int index, int viewType, Bundle outState) {
        onSaveInstanceState(view, tab, index, viewType, states.get(tab), outState);
    }

    // Drops the state of a removed tab.
    final void clearState(Tab tab) {
        S state = states.remove(tab);
        if (state != null) {
            onClearState(state);
        }
    }
}
