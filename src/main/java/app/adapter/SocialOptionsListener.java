/*
 * Opens a popup menu anchored to a row's options icon, built from the menu_bank resource with its
 * view item hidden. Clicks in the menu go to a SocialMenuListener, which reads back this
 * listener's adapter and position.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

class SocialOptionsListener implements View.OnClickListener {
    final SocialAdapter adapter;
    final SocialAdapter.SocialViewHolder holder;
    /**
     * The row's position at bind time; the menu uses it later to pick the item to edit or delete.
     */
    final int position;

    SocialOptionsListener(SocialAdapter adapter, SocialAdapter.SocialViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The popup is anchored to the options icon of the holder captured at bind time.
        PopupMenu popupMenu = new PopupMenu(adapter.activity, holder.optionsView);
        popupMenu.inflate(R.menu.menu_bank);
        popupMenu.getMenu().findItem(R.id.menu_view).setVisible(false);
        popupMenu.setOnMenuItemClickListener(new SocialMenuListener(this));
        popupMenu.show();
    }
}
