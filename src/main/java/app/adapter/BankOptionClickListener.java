/*
 * Opens the bank row's popup menu, anchored on the holder's option icon and with the view entry
 * hidden. It passes itself to BankMenuItemListener, so the chosen action can reach the adapter and
 * the position fixed at bind time.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

class BankOptionClickListener implements View.OnClickListener {

    final BankAdapter adapter;
    final BankAdapter.BankViewHolder holder;
    final int position ;

    BankOptionClickListener(BankAdapter adapter, BankAdapter.BankViewHolder holder, int position) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position ;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popupMenu = new PopupMenu(adapter.activity,holder.optionButton);
        popupMenu.inflate(R.menu.menu_bank);
        // menu_bank also carries a view entry that these rows do not offer.
        popupMenu.getMenu().findItem(R.id.menu_view).setVisible(false);
        popupMenu.setOnMenuItemClickListener(new BankMenuItemListener(this));
        popupMenu.show();

    }
}
