/*
 * Handles the confirm button of the bank delete dialog. It deletes the record at the captured
 * position from the database, removes it from the adapter's list, refreshes the rows, then shows
 * or hides Bank_Act's empty-state layout.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.aldaza.dialervault.Activity.Bank_Act;

class BankDeleteConfirmListener implements DialogInterface.OnClickListener {

    final BankMenuItemListener menuListener ;

    BankDeleteConfirmListener(BankMenuItemListener menuListener){

        this.menuListener = menuListener ;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The id must be read before the entry is removed below, since removal shifts every later
        // entry down one index.
        menuListener.optionListener.adapter.database.deleteBank(menuListener.optionListener.adapter.items.get(menuListener.optionListener.position).getId());
        menuListener.optionListener.adapter.items.remove(menuListener.optionListener.position);
        menuListener.optionListener.adapter.notifyDataSetChanged();
        // Example: deleting the only bank leaves size 0, so the empty-state view becomes visible.
        if (menuListener.optionListener.adapter.items.size()==0){
            Bank_Act.noBankLayout.setVisibility(View.VISIBLE);
        }else {
            Bank_Act.noBankLayout.setVisibility(View.GONE);
        }


        dialogInterface.dismiss();

    }
}
