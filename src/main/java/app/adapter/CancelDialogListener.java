/*
 * Closes the dialog whose button was tapped and does nothing else; SocialMenuListener uses it for
 * the cancel button of its delete prompt.
 */
package app.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(SocialMenuListener menuListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
