/*
 * Closes the dialog it is attached to when its button is pressed, holding no state.
 */
package app.adapter;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    CancelListener(MenuItemListener menuItemListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
