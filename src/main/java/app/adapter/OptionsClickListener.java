/*
 * Opens the row's options popup, anchored on its option icon, reusing the menu_bank menu with its
 * view entry hidden. It passes itself to MenuItemListener so later steps can reach the adapter,
 * holder and row position.
 */
package app.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

class OptionsClickListener implements View.OnClickListener {
    final OtherAdapter adapter;
    final OtherAdapter.OtherViewHolder holder;
    final int position;

    OptionsClickListener(OtherAdapter adapter, OtherAdapter.OtherViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        // The position is fixed at bind time; a full rebind after a delete refreshes it.
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.adapter.activity, this.holder.option);
        popupMenu.inflate(R.menu.menu_bank);

        // to hide view item
        Menu menu = popupMenu.getMenu();
        menu.findItem(R.id.menu_view).setVisible(false);

        popupMenu.setOnMenuItemClickListener(new MenuItemListener(this));
        popupMenu.show();
    }
}
