/*
 * Shows the card row's popup menu anchored on the holder's option icon, reusing menu_bank with its
 * view entry hidden. It hands itself to CardMenuItemListener, so the chosen action can reach the
 * adapter and the position captured at bind.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

class CardOptionClickListener implements View.OnClickListener {

    final CardAdapter adapter ;
    final CardAdapter.CardViewHolder holder ;
    final int position ;

    CardOptionClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder, int position) {

        this.adapter = adapter ;
        this.holder = holder ;
        this.position = position ;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popupMenu = new PopupMenu(adapter.activity,holder.optionButton);
        // Cards reuse the bank menu resource, so its edit and delete ids are the ones
        // CardMenuItemListener switches on.
        popupMenu.inflate(R.menu.menu_bank);
        popupMenu.getMenu().findItem(R.id.menu_view).setVisible(false);
        popupMenu.setOnMenuItemClickListener(new CardMenuItemListener(this));
        popupMenu.show();
    }
}
