/*
 * Opens the bookmark row's popup menu anchored on the tapped icon, and hands the adapter and bound
 * position to BookmarkMenuItemListener, which performs the edit or delete.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.aldaza.dialervault.R;

class BookmarkOptionClickListener implements View.OnClickListener {

    final BookmarkAdapter adapter ;
    final int position ;

    BookmarkOptionClickListener(BookmarkAdapter adapter, int position) {

        this.adapter = adapter ;
        this.position = position ;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popup = new PopupMenu(adapter.context,view);
        popup.getMenuInflater().inflate(R.menu.menu_bookmark, popup.getMenu());
        popup.setOnMenuItemClickListener(new BookmarkMenuItemListener(this));
        popup.show();

    }
}
