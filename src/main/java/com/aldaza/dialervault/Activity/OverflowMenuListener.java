/*
 * Shows a fresh web_menu popup anchored to the clicked view on every click and hands its item
 * clicks to an OverflowMenuItemListener, which reads the activity and switcher kept here.
 */
package com.aldaza.dialervault.Activity;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

import de.mrapp.android.tabswitcher.TabSwitcher;

class OverflowMenuListener implements View.OnClickListener {

    final Browser_Act activity;

    final TabSwitcher switcher;

    OverflowMenuListener(final Browser_Act activity, final TabSwitcher switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(final View v) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.web_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new OverflowMenuItemListener(this));
        popup.show();

    }

}
