/*
 * Saves the bookmark edit dialog. Both trimmed fields must be non-empty; otherwise a toast asks
 * for the missing one, with the title checked first. On success it writes the new title and URL to
 * the database under the row's existing id and image. It then updates the in-memory row the same
 * way, refreshes that one item and dismisses the dialog.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.Bookmark;

class BookmarkEditDoneListener implements View.OnClickListener {

    final BookmarkMenuItemListener menuListener ;
    final EditText titleInput ;
    final EditText urlInput ;

    BookmarkEditDoneListener(BookmarkMenuItemListener menuListener, EditText titleText, EditText urlText) {

        this.menuListener = menuListener ;
        this.titleInput = titleText ;
        this.urlInput = urlText ;
    }

    @Override
    public void onClick(View view) {
        // Whitespace-only input counts as empty because of trim; for example, a title of three
        // spaces trims to length 0 and shows the title toast.
        if (titleInput.getText().toString().trim().length()>0){
            if (urlInput.getText().toString().trim().length()>0){

                // A fresh Bookmark carries the id and image over from the list entry, so the
                // update keeps them, while the title and URL come from the inputs.
                Bookmark bookmark = new Bookmark();
                bookmark.setId(menuListener.optionListener.adapter.items.get(menuListener.optionListener.position).getId());
                bookmark.setTitle(titleInput.getText().toString().trim());
                bookmark.setUrl(urlInput.getText().toString().trim());
                bookmark.setImage(menuListener.optionListener.adapter.items.get(menuListener.optionListener.position).getImage());
                // The list entry is changed in place, so the rebind below shows the new text
                // without reloading from the database.
                menuListener.optionListener.adapter.items.get(menuListener.optionListener.position).setTitle(titleInput.getText().toString().trim());
                menuListener.optionListener.adapter.items.get(menuListener.optionListener.position).setUrl(urlInput.getText().toString().trim());
                menuListener.optionListener.adapter.database.updateBookmark(bookmark);
                // Only this row's content changes, so notifyItemChanged is enough and other rows
                // keep their bound positions.
                menuListener.optionListener.adapter.notifyItemChanged(menuListener.optionListener.position);
                menuListener.optionListener.adapter.editDialog.dismiss();


            }else {

                Toast.makeText(menuListener.optionListener.adapter.context,"Enter Url...",Toast.LENGTH_SHORT).show();
            }
        }else {

            Toast.makeText(menuListener.optionListener.adapter.context,"Enter Title...",Toast.LENGTH_SHORT).show();

        }

    }
}
