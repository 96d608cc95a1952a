/*
 * Acts on the card row's popup. Edit opens Add_Card_Act with type 1 and the row's card. Delete
 * shows an AlertDialog whose positive button runs CardDeleteConfirmListener and whose negative
 * button runs CardDeleteCancelListener. The row is found through the option listener's adapter and
 * the position captured at bind time.
 */
package app.adapter;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.Activity.Add_Card_Act;
import com.aldaza.dialervault.R;

class CardMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final CardOptionClickListener optionListener ;

    CardMenuItemListener(CardOptionClickListener listener){

        this.optionListener = listener ;

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Other item ids do nothing, yet the method still returns true, so every click counts as
        // handled.
        switch (menuItem.getItemId()){

            case R.id.menu_edit :

                Intent intent = new Intent(optionListener.adapter.activity,Add_Card_Act.class);
                intent.putExtra("type",1);
                intent.putExtra("data",optionListener.adapter.items.get(optionListener.position));
                optionListener.adapter.activity.startActivity(intent);

                break;

            case R.id.menu_delete :

                AlertDialog.Builder builder = new AlertDialog.Builder(optionListener.adapter.activity);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure,you want to delete this card detail?");
                // Deletion waits for this button; cancelling or dismissing the dialog leaves the
                // card in place.
                builder.setPositiveButton("Delete",new CardDeleteConfirmListener(this));
                builder.setNegativeButton("cancel",new CardDeleteCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();


                break;
        }

        return true;
    }
}
