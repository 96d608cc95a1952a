/*
 * Carries out a confirmed delete of one row. It reaches through the menu listener to the options
 * listener for the row position and the adapter, removes the record from the database and the
 * list, then refreshes the list and the activity's empty view.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.aldaza.dialervault.Activity.Other_Act;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MenuItemListener menuListener;

    DeleteConfirmListener(MenuItemListener menuItemListener) {
        this.menuListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        OptionsClickListener optionsListener = this.menuListener.optionsListener;
        OtherAdapter adapter = optionsListener.adapter;
        // The id is read before the list entry is removed, because the removal shifts the later
        // items down.
        adapter.db.deleteOther(adapter.items.get(optionsListener.position).getId());
        adapter.items.remove(optionsListener.position);
        adapter.notifyDataSetChanged();
        // The activity's shared empty view shows only once the list is empty.
        if (adapter.items.size() == 0) {
            Other_Act.emptyView.setVisibility(View.VISIBLE);
        } else {
            Other_Act.emptyView.setVisibility(View.GONE);
        }
        dialogInterface.dismiss();
    }
}
