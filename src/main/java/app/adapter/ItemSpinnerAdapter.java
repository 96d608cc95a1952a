/*
 * Backs a spinner with a list of strings; each row is inflated anew and its text view is set to
 * the string at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aldaza.dialervault.R;

import java.util.ArrayList;

public class ItemSpinnerAdapter extends ArrayAdapter<String> {
    ArrayList<String> items;
    LayoutInflater inflater;

    public ItemSpinnerAdapter(Context context, ArrayList<String> items) {
        // No objects go to the base ArrayAdapter; getCount, getItem and getView read only the
        // items list held in this class.
        super(context, R.layout.support_simple_spinner_dropdown_item);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used, so each call inflates a fresh row, and an index
        // past the end of items throws.
        View itemView = this.inflater.inflate(R.layout.spinner1_raw, viewGroup, false);
        ((TextView) itemView.findViewById(R.id.spinner_item)).setText(this.items.get(position));
        return itemView;
    }
}
