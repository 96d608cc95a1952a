/*
 * Handles the bookmark row's popup. Delete removes the database record and the list entry at once,
 * with no confirmation, and rebinds every row. Edit builds a fresh WideDialog on the adapter's
 * editDialog field and fills its two inputs from the row. It then wires cancel and done listeners,
 * which close the dialog or save through that same field.
 */
package app.adapter;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

class BookmarkMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final BookmarkOptionClickListener optionListener ;

    BookmarkMenuItemListener(BookmarkOptionClickListener listener){

        optionListener = listener ;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()){

            case R.id.menu_book_delete :


                // The id is read before removal, because removal shifts later entries down one
                // index.
                optionListener.adapter.database.deleteBookmark(optionListener.adapter.items.get(optionListener.position).getId());
                optionListener.adapter.items.remove(optionListener.position);
                // A full refresh rebinds every row, so each option listener is rebuilt with its
                // new position after the shift.
                optionListener.adapter.notifyDataSetChanged();

                break;

            case R.id.menu_book_edit :

                // Stored on the adapter rather than in a local, so the done and cancel listeners
                // can dismiss this exact dialog.
                optionListener.adapter.editDialog = new Dialog(optionListener.adapter.context,R.style.WideDialog);
                optionListener.adapter.editDialog.setContentView(R.layout.dialog_bookmark);
                // Clears the default window background, so only the dialog layout's own drawing is
                // visible.
                optionListener.adapter.editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


                EditText titleText = optionListener.adapter.editDialog.findViewById(R.id.bookmark_edit_title);
                EditText urlText = optionListener.adapter.editDialog.findViewById(R.id.bookmark_edit_url);
                titleText.setText(optionListener.adapter.items.get(optionListener.position).getTitle());
                urlText.setText(optionListener.adapter.items.get(optionListener.position).getUrl());
                Button doneButton = optionListener.adapter.editDialog.findViewById(R.id.bookmark_done);
                optionListener.adapter.editDialog.findViewById(R.id.bookmark_cancel).setOnClickListener(new BookmarkEditCancelListener(this));
                doneButton.setOnClickListener(new BookmarkEditDoneListener(this,titleText,urlText));
                optionListener.adapter.editDialog.show();
                // Not cancelable, so back presses and outside taps do not close it. Only the
                // cancel button closes it, or done once both fields are filled.
                optionListener.adapter.editDialog.setCancelable(false);

                break;

        }

        return true;
    }
}
