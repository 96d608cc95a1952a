/*
 * Lists strings in a RecyclerView, one per row. Tapping a row loads its string into the static
 * webView of Browser_Act and then lets the hosting activity handle a back press.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Browser_Act;
import com.aldaza.dialervault.R;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    FragmentActivity activity;
    ArrayList<String> items;
    LayoutInflater inflater;

    /**
     * The activity serves as the inflater's context and later receives the back press after a row
     * is chosen.
     */
    public SearchAdapter(FragmentActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // Binding only sets the text; the click listener is attached once when the holder is
        // created.
        holder.urlView.setText(items.get(position));
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated unattached; RecyclerView attaches the row.
        return new SearchViewHolder(inflater.inflate(R.layout.search_raw, viewGroup, false));
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView urlView;

        public SearchViewHolder(View itemView) {
            super(itemView);

            urlView = itemView.findViewById(R.id.search_url);

            // The holder is an inner class, so its listener reads the adapter's current items list
            // at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time, so it follows list
                    // changes. RecyclerView returns -1 when the holder is no longer bound, and
                    // then the tap does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Browser_Act.webView.loadUrl(items.get(getAdapterPosition()));
                    // The back press runs after loadUrl, so the page starts loading before this
                    // list is left.
                    activity.onBackPressed();
                }
            });
        }
    }
}
