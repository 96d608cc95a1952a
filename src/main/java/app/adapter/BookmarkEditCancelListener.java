/*
 * Cancel button of the bookmark edit dialog: it dismisses the dialog stored on the adapter and
 * saves nothing, so the row and the database stay unchanged.
 */
package app.adapter;

import android.view.View;

class BookmarkEditCancelListener implements View.OnClickListener {

    final BookmarkMenuItemListener menuListener ;

    BookmarkEditCancelListener(BookmarkMenuItemListener menuListener){

        this.menuListener = menuListener ;
    }

    @Override
    public void onClick(View view) {

        menuListener.optionListener.adapter.editDialog.dismiss();
    }
}
