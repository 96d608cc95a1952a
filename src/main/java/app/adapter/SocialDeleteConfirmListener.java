/*
 * Handles the confirming button of the delete dialog for one social entry. It reaches the row's
 * SocialOptionsListener through the SocialMenuListener, deletes that entry's database row, removes
 * it from the adapter's list and redraws.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.aldaza.dialervault.Activity.Social_Act;

class SocialDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SocialMenuListener menuListener;

    SocialDeleteConfirmListener(SocialMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * The id is read from the item before it is removed from the list, since removal shifts later
     * indexes. The empty-state layout shows when no entries remain.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SocialOptionsListener listener = menuListener.optionsListener;

        SocialAdapter adapter = listener.adapter;
        adapter.dbHelper.deleteSocial(adapter.items.get(listener.position).getId());
        listener.adapter.items.remove(listener.position);
        // A full rebind refreshes the positions captured by every row's options listener.
        listener.adapter.notifyDataSetChanged();
        // Social_Act.noSocialLayout is a static view, so Social_Act must have set it before this
        // dialog can fire.
        if (listener.adapter.items.size() == 0) {
            Social_Act.noSocialLayout.setVisibility(View.VISIBLE);
        } else {
            Social_Act.noSocialLayout.setVisibility(View.GONE);
        }
        dialogInterface.dismiss();
    }
}
