/*
 * Shows the bookmarks stored in the app database as a vertical list, or an empty-state view when
 * there are none. onCreateView inflates the layout, creates the DatabaseHelper, and calls
 * initViews and then refreshList. That order matters because refreshList uses the database and the
 * views that initViews looks up. The toolbar's back arrow pops the fragment back stack.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;

import app.adapter.BookmarkAdapter;
import app.database.DatabaseHelper;
import app.model.Bookmark;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class BookmarkFragment extends Fragment {


    // Kept as one list object: each refresh clears and refills it rather than replacing it.
    ArrayList<Bookmark> bookmarks = new ArrayList<>();

    private View v;
    private LinearLayout emptyView;
    private Toolbar toolbar;
    private DatabaseHelper database;
    private RecyclerView recyclerView;


    // Reloads every bookmark row. When there are rows, it builds a fresh adapter and layout
    // manager on each call. When there are none, only visibility changes, so any earlier adapter
    // stays attached behind the hidden list.
    private void refreshList() {
        bookmarks.clear();
        bookmarks.addAll(database.getBookmarks());
        if (bookmarks.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(getActivity(), bookmarks);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(bookmarkAdapter);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        toolbar = v.findViewById(R.id.toolbar_bookmark);
        emptyView= v.findViewById(R.id.no_bookmark);
        toolbar.setTitle("Bookmark");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.iv_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStack reverses the last back-stack transaction; with none recorded it
                // does nothing.
                getFragmentManager().popBackStack();
            }
        });
        recyclerView= v.findViewById(R.id.recycle_bookmark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_bookmark,container,false);
        // Must be set before refreshList, which reads bookmarks through it.
        database = new DatabaseHelper(getActivity());
        initViews();
        refreshList();
        return v;
    }
}
