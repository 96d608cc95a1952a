/*
 * Reacts to the bank row's popup menu. Edit starts Add_Bank_Act with type 1 and the row's model.
 * Delete asks first in an AlertDialog whose buttons are BankDeleteConfirmListener and
 * BankDeleteCancelListener. Both branches find the row through the option listener's adapter and
 * the position captured at bind time.
 */
package app.adapter;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.Activity.Add_Bank_Act;
import com.aldaza.dialervault.R;

class BankMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final BankOptionClickListener optionListener ;

    BankMenuItemListener(BankOptionClickListener listener){

        optionListener = listener ;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Item ids not matched here do nothing, yet the method returns true for every item,
        // marking the click as handled.
        switch (item.getItemId()){

            case R.id.menu_edit :

                Intent intent = new Intent(optionListener.adapter.activity,Add_Bank_Act.class);
                intent.putExtra("type",1);
                intent.putExtra("data",optionListener.adapter.items.get(optionListener.position));
                optionListener.adapter.activity.startActivity(intent);

                break;

            case R.id.menu_delete :

                AlertDialog.Builder builder = new AlertDialog.Builder(optionListener.adapter.activity);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure,you want to delete this Bank Detail?");
                // The record is removed only when this positive button is pressed; cancelling or
                // dismissing the dialog leaves it in place.
                builder.setPositiveButton("Delete",new BankDeleteConfirmListener(this));
                builder.setNegativeButton("cancel",new BankDeleteCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
        }

        return true;
    }
}
