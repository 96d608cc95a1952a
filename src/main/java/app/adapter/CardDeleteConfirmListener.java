/*
 * Confirms a card delete. It logs the list size and captured position, deletes the card by id from
 * the database, and removes it from the adapter's list. It then refreshes all rows and updates
 * Card_Act's empty-state layout before dismissing the dialog.
 */
package app.adapter;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.aldaza.dialervault.Activity.Card_Act;

class CardDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CardMenuItemListener menuListener ;

    CardDeleteConfirmListener(CardMenuItemListener menuListener){

        this.menuListener = menuListener ;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Logs size and index; for example, removing the second of three cards logs " 3==1".
        Log.e("bhjcsdk"," "+menuListener.optionListener.adapter.items.size()+"=="+menuListener.optionListener.position);
        // The id is fetched before the list removal, since remove shifts later entries down.
        menuListener.optionListener.adapter.database.deleteCard(menuListener.optionListener.adapter.items.get(menuListener.optionListener.position).getId());
        menuListener.optionListener.adapter.items.remove(menuListener.optionListener.position);
        menuListener.optionListener.adapter.notifyDataSetChanged();
        // Removing the last remaining card drops the size to 0 and shows the empty-state view.
        if (menuListener.optionListener.adapter.items.size()==0){
            Card_Act.noCardLayout.setVisibility(View.VISIBLE);
        }else {
            Card_Act.noCardLayout.setVisibility(View.GONE);

        }

        dialogInterface.dismiss();
    }
}
