/*
 * Handles choices from the web_menu popup, reading the activity and switcher from the
 * OverflowMenuListener that created it. A new tab opens at index 0 with a reveal from the toolbar
 * button, while history and bookmarks open their fragments through showFragment.
 */
package com.aldaza.dialervault.Activity;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

import de.mrapp.android.tabswitcher.TabSwitcher;

import app.fragments.BookmarkFragment;
import app.fragments.HistoryFragment;

class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final OverflowMenuListener listener;

    OverflowMenuItemListener(final OverflowMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Unknown ids fall through, and true is returned for every item, so each click counts as
        // handled.
        switch (item.getItemId()) {
            case R.id.menu_newtab:
                TabSwitcher switcher = listener.switcher;
                Browser_Act activity = listener.activity;
                switcher.addTab(activity.createTab(switcher.getCount()), 0,
                        activity.createButtonAnchoredLayout());
                break;
            case R.id.menu_history:
                listener.activity.showFragment(new HistoryFragment());
                break;
            case R.id.menu_bookmark:
                listener.activity.showFragment(new BookmarkFragment());
                break;
        }

        return true;
    }

}
