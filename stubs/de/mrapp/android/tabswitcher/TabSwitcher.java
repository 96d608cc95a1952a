/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import de.mrapp.android.tabswitcher.view.TabSwitcherButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the tabs and shows either the selected tab, whose view the decorator inflates and binds,
 * or the switcher: a toolbar with its menu and navigation icon, and the tabs' titles to pick from.
 */
public class TabSwitcher extends FrameLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final Map<Tab, View> tabViews = new HashMap<>();
    private final List<TabSwitcherListener> listeners = new ArrayList<>();
    private final List<DragGesture> dragGestures = new ArrayList<>();
    private final FrameLayout tabContainer;
    private final LinearLayout switcher;
    private final LinearLayout tabList;
    private final Toolbar toolbar;
    private TabSwitcherDecorator decorator;
    private int selectedIndex = -1;
    private boolean switcherShown;
    private boolean toolbarsShown;
    private boolean clearSavedStates = true;

    public TabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new FrameLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        switcher = new LinearLayout(context);
        switcher.setOrientation(LinearLayout.VERTICAL);
        switcher.setBackgroundColor(0xFFECEFF1);
        // A dark bar, so that the white icons the app sets on it show.
        toolbar = new Toolbar(new ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        toolbar.setBackgroundColor(0xFF37474F);
        switcher.addView(toolbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabList = new LinearLayout(context);
        tabList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(tabList);
        switcher.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        switcher.setVisibility(GONE);
        addView(switcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setupWithMenu(TabSwitcher tabSwitcher, OnClickListener listener) {
        Menu menu = tabSwitcher.toolbar.getMenu();
        // Each button's count is set once, from the tabs present now, and goes stale as tabs
        // change, while the library keeps the count in step.
        for (int i = 0; i < menu.size(); i++) {
            View actionView = menu.getItem(i).getActionView();
            if (actionView instanceof TabSwitcherButton) {
                ((TabSwitcherButton) actionView).setCount(tabSwitcher.getCount());
                actionView.setOnClickListener(listener);
            }
        }
    }

    public void setDecorator(TabSwitcherDecorator decorator) {
        this.decorator = decorator;
    }

    public void addListener(TabSwitcherListener listener) {
        listeners.add(listener);
    }

    public void addDragGesture(DragGesture gesture) {
        // Gestures are only collected here and are never detected or acted on, while the library
        // lets them switch tabs or show the switcher.
        dragGestures.add(gesture);
    }

    /**
     * Does nothing, as this stub makes no tab previews, while the library removes the given
     * listener.
     */
    public void removeTabPreviewListener(TabPreviewListener listener) {
    }

    public void clearSavedStatesWhenRemovingTabs(boolean clear) {
        clearSavedStates = clear;
    }

    public void showToolbars(boolean show) {
        toolbarsShown = show;
        toolbar.setVisibility(show ? VISIBLE : GONE);
    }

    public Toolbar[] getToolbars() {
        return toolbarsShown ? new Toolbar[]{toolbar} : null;
    }

    public Layout getLayout() {
        // Always PHONE, even on large screens, while the library picks the layout from the screen.
        return Layout.PHONE;
    }

    public void inflateToolbarMenu(int menuId, Toolbar.OnMenuItemClickListener listener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuId);
        toolbar.setOnMenuItemClickListener(listener);
    }

    public void setToolbarNavigationIcon(int iconId, OnClickListener listener) {
        toolbar.setNavigationIcon(iconId);
        toolbar.setNavigationOnClickListener(listener);
    }

    public void showAddTabButton(final AddTabButtonListener listener) {
        Button add = new Button(getContext());
        add.setText("New tab");
        add.setOnClickListener(v -> listener.onAddTab(TabSwitcher.this));
        switcher.addView(add, 1);
    }

    public int getCount() {
        return tabs.size();
    }

    public Tab getTab(int index) {
        return tabs.get(index);
    }

    public int getSelectedTabIndex() {
        return selectedIndex;
    }

    public Tab getSelectedTab() {
        return selectedIndex >= 0 ? tabs.get(selectedIndex) : null;
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.size());
    }

    public void addTab(Tab tab, int index) {
        addTab(tab, index, new PeekAnimation.Builder().create());
    }

    // The added tab becomes the selected one and is shown.
    public void addTab(Tab tab, int index, Animation animation) {
        tabs.add(index, tab);
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onTabAdded(this, index, tab, animation);
        }
        select(index);
    }

    public void addAllTabs(Tab[] added, int index) {
        for (int i = 0; i < added.length; i++) {
            tabs.add(index + i, added[i]);
            for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
                listener.onTabAdded(this, index + i, added[i], new PeekAnimation.Builder().create());
            }
        }
        select(selectedIndex < 0 ? index : Math.min(selectedIndex, tabs.size() - 1));
    }

    public void removeTab(Tab tab) {
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        tabs.remove(index);
        forget(tab);
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onTabRemoved(this, index, tab, new PeekAnimation.Builder().create());
        }
        select(tabs.isEmpty() ? -1 : Math.min(index, tabs.size() - 1));
    }

    public void clear() {
        Tab[] removed = tabs.toArray(new Tab[0]);
        tabs.clear();
        for (Tab tab : removed) {
            forget(tab);
        }
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onAllTabsRemoved(this, removed, new PeekAnimation.Builder().create());
        }
        select(-1);
    }

    public boolean isSwitcherShown() {
        return switcherShown;
    }

    public void showSwitcher() {
        setSwitcherShown(true);
    }

    public void hideSwitcher() {
        setSwitcherShown(false);
    }

    public void toggleSwitcherVisibility() {
        setSwitcherShown(!switcherShown);
    }

    private void setSwitcherShown(boolean shown) {
        if (shown == switcherShown) {
            return;
        }
        switcherShown = shown;
        showTabList();
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            if (shown) {
                listener.onSwitcherShown(this);
            } else {
                listener.onSwitcherHidden(this);
            }
        }
    }

    // Unless told to clear them, a removed tab keeps its view and state, so that undo shows it
    // as it was.
    private void forget(Tab tab) {
        if (!clearSavedStates) {
            return;
        }
        tabViews.remove(tab);
        if (decorator instanceof StatefulTabSwitcherDecorator) {
            ((StatefulTabSwitcherDecorator<?>) decorator).clearState(tab);
        }
    }

    // Puts the selected tab's view, and only that one, into the tab container and binds it.
    private void select(int index) {
        selectedIndex = index;
        tabContainer.removeAllViews();
        // With no tab left (index -1), no onSelectionChanged is sent, while the library reports
        // index -1 and a null tab.
        if (index >= 0) {
            Tab tab = tabs.get(index);
            int viewType = decorator.getViewType(tab, index);
            View view = tabViews.get(tab);
            if (view == null) {
                // Each tab inflates its own view once and keeps it until forget drops it, while
                // the library recycles views of the same view type across tabs.
                view = decorator.onInflateView(LayoutInflater.from(getContext()), tabContainer, viewType);
                tabViews.put(tab, view);
            }
            tabContainer.addView(view);
            // The saved state is always null, and onSaveInstanceState is never called in this
            // stub, so a decorator never gets its state back, while the library saves it and hands
            // it over when the tab is shown again.
            decorator.onShowTab(getContext(), this, view, tab, index, viewType, null);
            for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
                listener.onSelectionChanged(this, index, tab);
            }
        }
        showTabList();
    }

    // The switcher lists the tabs' titles; picking one selects it and hides the switcher.
    private void showTabList() {
        tabList.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTitle());
            title.setPadding(32, 32, 32, 32);
            title.setOnClickListener(v -> {
                select(index);
                hideSwitcher();
            });
            tabList.addView(title);
        }
        switcher.setVisibility(switcherShown ? VISIBLE : GONE);
        tabContainer.setVisibility(switcherShown ? GONE : VISIBLE);
    }
}
