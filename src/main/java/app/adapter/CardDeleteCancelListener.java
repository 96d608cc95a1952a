/*
 * Negative button of the card delete dialog: it dismisses the dialog and nothing else, ignoring
 * the listener passed in.
 */
package app.adapter;

import android.content.DialogInterface;

class CardDeleteCancelListener implements DialogInterface.OnClickListener {

    CardDeleteCancelListener(CardMenuItemListener menuListener){


    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
