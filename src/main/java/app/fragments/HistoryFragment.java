/*
 * Shows browsing history grouped under date headings, with the order from the database flipped.
 * refreshList reads every history row and reverses it. It then builds one mixed list that holds
 * each distinct date string followed by the HistoryItem objects with that date, and hands it to
 * HistoryAdapter. The adapter also receives the fragment itself, whose database field and
 * refreshList method are public. The toolbar's clear button deletes every row by id and then calls
 * refreshList, which switches to the empty view.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;

import app.adapter.HistoryAdapter;
import app.database.DatabaseHelper;
import app.model.HistoryItem;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class HistoryFragment extends Fragment {


    public DatabaseHelper database;
    ArrayList<HistoryItem> historyItems = new ArrayList<>();
    private View v;
    private LinearLayout emptyView;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ImageView clearButton;



    private void initViews() {
        toolbar = v.findViewById(R.id.toolbar_history);
        toolbar.setTitle("History");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.iv_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();

            }
        });
        recyclerView=v.findViewById(R.id.recycler_history);
        emptyView= v.findViewById(R.id.no_history);
        // Looked up inside the toolbar rather than the root view, so the button must belong to the
        // toolbar's layout.
        clearButton= toolbar.findViewById(R.id.clear_history);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the rows from the database instead of using the displayed list, so
                // every stored id is deleted one by one. The refresh then finds no rows and shows
                // the empty state.
                historyItems.clear();
                historyItems.addAll(database.getHistory());
                for(int i=0;i<historyItems.size();i++){
                    database.deleteHistory(historyItems.get(i).getId());
                }
                refreshList();
            }
        });
    }

    // Public, and safe to call again after rows change, because it rebuilds the list and adapter
    // from scratch each time.
    public void refreshList(){
        historyItems.clear();
        historyItems.addAll(database.getHistory());
        if(historyItems.size()>0){
            clearButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Flips the order returned by getHistory, so the last stored row is listed first and
            // dates appear in that flipped order.
            Collections.reverse(historyItems);
            // Collects distinct date strings in first-seen order. Example: reversed dates [D2, D2,
            // D1] give dateName [D2, D1] and mainList [D2, item0, item1, D1, item2]. Items are
            // grouped by exact string equality even when rows with the same date are not adjacent.
            ArrayList<String> dateName = new ArrayList<>();
            dateName.clear();
            for (int i=0;i<historyItems.size();i++){
                if(!dateName.contains(historyItems.get(i).getDate())){
                    dateName.add(historyItems.get(i).getDate());
                }
            }
            ArrayList<Object> mainList = new ArrayList<>();
            mainList.clear();
            for (int i=0;i<dateName.size();i++){
                mainList.add(dateName.get(i));
                for (int j=0;j<historyItems.size();j++){
                    if(dateName.get(i).equals(historyItems.get(j).getDate())){
                        mainList.add(historyItems.get(j));
                    }
                }
            }

            // mainList mixes String headings and HistoryItem rows, so the adapter must tell them
            // apart by type.
            HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), mainList, HistoryFragment.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(historyAdapter);
        }else {
            // The clear button is hidden when there is nothing to delete.
            clearButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_history,container,false);
        database= new DatabaseHelper(getActivity());
        // initViews must run first, since refreshList touches clearButton, recyclerView and
        // emptyView.
        initViews();
        refreshList();
        return v;
    }
}
