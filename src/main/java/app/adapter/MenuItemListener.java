/*
 * Handles the options popup of a row. Delete asks for confirmation in a dialog whose buttons hand
 * off to DeleteConfirmListener and CancelListener, and edit opens Add_Other_Act with the row's
 * item. It reads the adapter, its activity and the row position through the options listener that
 * created it.
 */
package app.adapter;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.Activity.Add_Other_Act;
import com.aldaza.dialervault.R;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OptionsClickListener optionsListener;

    MenuItemListener(OptionsClickListener optionsClickListener) {
        this.optionsListener = optionsClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.optionsListener.adapter.activity);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure,you want to delete this other detail?");
                builder.setPositiveButton(
                        "Delete", new DeleteConfirmListener(this));
                builder.setNegativeButton("cancel", new CancelListener(this));
                builder.create().show();
                break;
            case R.id.menu_edit:
                Intent intent = new Intent(this.optionsListener.adapter.activity, Add_Other_Act.class);
                intent.putExtra("type", 1);
                // Passing the item as an extra requires OtherItem to be Serializable or
                // Parcelable. The row tap in OtherAdapter sends the same extra with "type" 2.
                intent.putExtra("data", this.optionsListener.adapter.items.get(this.optionsListener.position));
                this.optionsListener.adapter.activity.startActivity(intent);
                break;
            default:
                break;
        }
        // Returning true marks the click as handled, including for unknown ids.
        return true;
    }
}
