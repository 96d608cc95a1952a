/*
 * Provides a search screen whose box is prefilled with the given query, above a list of past
 * entries. The past entries are read from preferences as a JSON string list. Pressing Next or Done
 * with non-blank text loads a page into the browser activity's static webView, appends the loaded
 * address to the history and saves the whole list as JSON. The screen then hides the keyboard and
 * pops itself. The cancel, clear-text and clear-history buttons are handled in onClick once
 * bindClicks has attached this fragment as their listener.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Browser_Act;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.Prefrancemanager;

import app.adapter.SearchAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class SearchFragment extends Fragment implements View.OnClickListener {

    public EditText searchInput;
    // In-memory copy of the saved history; every save writes the whole list back as one JSON
    // array.
    ArrayList<String> history = new ArrayList<>();
    // Shown in the box when the view is built. With the no-argument constructor it stays null, and
    // the box starts empty.
    public String query;
    private View v;
    private     TextView clearHistoryButton,cancelButton;
    private     RecyclerView historyList;
    private ImageView clearSearchButton;
    private LinearLayout emptyView;
    private SearchAdapter adapter;

    // The fragment manager recreates the fragment through this one, after a rotation for one; the
    // search box then restores its own text.
    public SearchFragment() {
    }

    public SearchFragment(String query) {
        this.query=query;
    }

    // Needs the views that initViews finds, so onCreateView calls it second.
    private void bindClicks() {
        clearSearchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
    }

    private void initViews() {
        history.clear();
        // Gson returns null when there is no saved JSON, hence the null check before copying.
        List<String> his = new Gson().fromJson(Prefrancemanager.getHistory(), new TypeToken<List<String>>() {
        }.getType());
        if (his!=null){
            history.addAll(his);
        }

        searchInput= v.findViewById(R.id.search);
        clearSearchButton= v.findViewById(R.id.clear_search);
        cancelButton= v.findViewById(R.id.cancel_search);
        clearHistoryButton= v.findViewById(R.id.clear_search_history);
        historyList= v.findViewById(R.id.search_history);
        emptyView= v.findViewById(R.id.no_search);
        if(history.size()>0){
            historyList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new SearchAdapter(getActivity(), history);
            historyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            historyList.setAdapter(adapter);
        }else {
            historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        searchInput.setText(query);
        // Places the cursor after the prefilled text so typing continues it.
        searchInput.setSelection(searchInput.getText().length());
        searchInput.requestFocus();
        final InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open with the box focused.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank text skips loading but still falls through to hide the keyboard and close
                // the screen, whatever the action. Non-blank text with an action other than Next
                // or Done returns false and leaves the screen open.
                if(searchInput.getText().toString().trim().length()>0){
                    if(actionId== EditorInfo.IME_ACTION_NEXT || actionId==EditorInfo.IME_ACTION_DONE){
                        // Text already containing the search site prefix is loaded as typed.
                        // Anything else is trimmed, encoded and appended to the search URL, so
                        // "cats and dogs" becomes "q=cats%20and%20dogs".
                        if(!searchInput.getText().toString().contains("https://www.google.com/")){
                            Browser_Act.webView.loadUrl("https://www.google.com/search?q="+Uri.encode(searchInput.getText().toString().trim()));
                            // The full URL is stored, not the typed words, and repeats are
                            // appended again rather than merged.
                            history.add("https://www.google.com/search?q="+Uri.encode(searchInput.getText().toString().trim()));
                            Prefrancemanager.setHistory(new Gson().toJson(history));
                        }else {
                            Browser_Act.webView.loadUrl(searchInput.getText().toString().trim());
                            history.add(searchInput.getText().toString().trim());
                            Prefrancemanager.setHistory(new Gson().toJson(history));
                        }
                    }else {
                        return false;
                    }

                }
                // Uses the currently focused view's window token, so something must hold focus at
                // this point.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                getFragmentManager().popBackStack();
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_search,container,false);
        initViews();
        bindClicks();
        return v;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; ids other than these three are ignored.
        switch (view.getId()) {
            case R.id.cancel_search:
                getFragmentManager().popBackStack();
                break;
            case R.id.clear_search:
                searchInput.setText("");
                break;
            // Clears both the in-memory list and the saved copy; notifyDataSetChanged runs only
            // when an adapter was created.
            case R.id.clear_search_history: {
                history.clear();
                Prefrancemanager.setHistory(new Gson().toJson(history));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
