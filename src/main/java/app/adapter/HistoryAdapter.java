/*
 * Shows browsing history as a single mixed list in which String entries are date headers (view
 * type 1) and HistoryItem entries are visited pages (view type 2). A header whose text equals
 * today's date in dd-MM-yyyy form is shown as "Today". Each page row shows the title, the URL and
 * an icon decoded from Base64. Tapping a row loads its URL into Browser_Act's static web view and
 * goes back, and the cancel icon deletes the entry by id through DatabaseHelper and then asks
 * HistoryFragment to refreshList. The adapter does not sort or group the entries, so each header
 * must sit in the list before its own items.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Browser_Act;
import com.aldaza.dialervault.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.database.DatabaseHelper;
import app.fragments.HistoryFragment;
import app.model.HistoryItem;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row for a date header, filled from a String entry.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
        }
    }

    /**
     * Row for one visited page; it reuses the bookmark row's view ids, and its option view acts as
     * the delete button.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        ImageView delete;
        ImageView icon;
        TextView title;
        TextView url;

        public HistoryHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.bookmark_image);
            this.delete = itemView.findViewById(R.id.bookmark_optionmenu);
            this.title = itemView.findViewById(R.id.bookmark_title);
            this.url = itemView.findViewById(R.id.bookmark_url);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Loads the URL into the static Browser_Act web view, then backs out of this
                    // screen. A holder that is no longer bound (position -1) does nothing.
                    if (HistoryHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Browser_Act.webView.loadUrl(((HistoryItem) HistoryAdapter.this.items.get(HistoryHolder.this.getAdapterPosition())).getUrl());
                    HistoryAdapter.this.activity.onBackPressed();
                }
            });
        }
    }

    FragmentActivity activity;
    HistoryFragment callback;
    public final DatabaseHelper db;
    /**
     * Holds only Strings and HistoryItems; getItemViewType treats anything that is not a String as
     * type 2, and onBindViewHolder then casts it to HistoryItem.
     */
    ArrayList<Object> items;
    LayoutInflater inflater;

    public HistoryAdapter(FragmentActivity activity, ArrayList<Object> items, HistoryFragment callback) {
        this.activity = activity;
        this.items = items;
        this.db = new DatabaseHelper(activity);
        this.callback = callback;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the element alone picks the view type, so the same list drives both headers
        // and rows.
        if (this.items.get(position) instanceof String) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            String headerText = (String) this.items.get(position);
            // Today's date is formatted again on every bind, so a header changes to "Today" only
            // if it was stored in this same dd-MM-yyyy pattern.
            String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
            if (currentDate.equals(headerText)) {
                headerText = "Today";
            }
            headerHolder.header.setText(headerText);
        } else if (itemType == 2) {
            HistoryHolder historyHolder = (HistoryHolder) holder;
            final HistoryItem item = (HistoryItem) this.items.get(position);

            // The cancel drawable is set on each bind, replacing whatever image the layout gives
            // this view.
            historyHolder.delete.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.iv_cancel));

            historyHolder.title.setText(item.getTitle());
            historyHolder.url.setText(item.getUrl());
            try {
                // The icon is stored as Base64 text. Decode failures are caught and clear the icon,
                // so a recycled row shows no other entry's icon.
                byte[] decodedString = Base64.decode(item.getIcon(), Base64.DEFAULT);
                historyHolder.icon.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            } catch (Exception e) {
                historyHolder.icon.setImageBitmap(null);
            }
            // The listener keeps the bound HistoryItem rather than a position, so the delete uses
            // that entry's id even if the list shifts.
            historyHolder.delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    HistoryAdapter.this.db.deleteHistory(item.getId());
                    // The adapter's own list is not changed here; reloading is left to the
                    // fragment.
                    HistoryAdapter.this.callback.refreshList();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers match getItemViewType: 1 inflates a header layout and 2 inflates a page row.
        if (viewType == 1) {
            return new HeaderHolder(this.inflater.inflate(R.layout.history_header_raw, parent, false));
        }
        if (viewType == 2) {
            return new HistoryHolder(this.inflater.inflate(R.layout.history_raw, parent, false));
        }
        return null;
    }
}
