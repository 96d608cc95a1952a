/*
 * Handles the edit and delete items of a social row's popup menu. It reads the adapter, the
 * activity and the position through the SocialOptionsListener that opened the menu. Edit starts
 * Add_Social_Act with type 1 and the item. Delete asks for confirmation, giving
 * SocialDeleteConfirmListener this listener for the positive button and CancelDialogListener for
 * the negative one.
 */
package app.adapter;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.Activity.Add_Social_Act;
import com.aldaza.dialervault.R;

class SocialMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SocialOptionsListener optionsListener;

    SocialMenuListener(SocialOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any other menu id falls through, and the click is still reported as handled.
        switch (menuItem.getItemId()) {
            case R.id.menu_edit:
                Intent intent = new Intent(optionsListener.adapter.activity, Add_Social_Act.class);
                intent.putExtra("type", 1);
                // The position is the one captured when the row was bound, not one read at click
                // time.
                intent.putExtra("data", optionsListener.adapter.items.get(optionsListener.position));
                optionsListener.adapter.activity.startActivity(intent);
                break;
            case R.id.menu_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(optionsListener.adapter.activity);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure,you want to delete this social detail?");
                builder.setPositiveButton("Delete", new SocialDeleteConfirmListener(this));
                builder.setNegativeButton("cancel", new CancelDialogListener(this));
                // The dialog is only shown here; the chosen button's listener decides what happens
                // next.
                builder.create().show();
                break;
        }
        return true;
    }
}
