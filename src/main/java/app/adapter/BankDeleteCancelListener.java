/*
 * Negative button of the bank delete dialog: it dismisses the dialog and ignores the menu listener
 * it is given, so nothing is deleted.
 */
package app.adapter;

import android.content.DialogInterface;

class BankDeleteCancelListener implements DialogInterface.OnClickListener {

    BankDeleteCancelListener(BankMenuItemListener menuListener){

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
