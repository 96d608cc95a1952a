/*
 * Single-method callback that hands its implementer an AlertDialog.
 */
package e.d.a.callback;

import androidx.appcompat.app.AlertDialog;

public interface DialogListener {

    void onDialogReady(AlertDialog dialog );
}
