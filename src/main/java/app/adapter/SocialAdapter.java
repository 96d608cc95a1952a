/*
 * Lists saved social entries by type and name. Each row's options icon gets a
 * SocialOptionsListener, which opens an edit/delete popup handled by SocialMenuListener, and from
 * there a delete prompt. A tap on the row itself opens Add_Social_Act with a type extra of 2 and
 * the item. Those listener classes in the same package read the adapter's activity, items and
 * dbHelper directly.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Social_Act;
import com.aldaza.dialervault.Activity.Social_Act;
import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;
import app.model.SocialItem;

import java.util.ArrayList;

@SuppressLint({ "WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ",
        "ClickableViewAccessibility" })
public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.SocialViewHolder> {

    // Public and final so that SocialDeleteConfirmListener can delete rows through the adapter.
    public final DatabaseHelper dbHelper;
    Social_Act activity;
    ArrayList<SocialItem> items;
    LayoutInflater inflater;

    public SocialAdapter(Social_Act activity, ArrayList<SocialItem> items) {
        this.activity = activity;
        this.items = items;

        // Each adapter builds its own DatabaseHelper, using the activity as the context.
        this.dbHelper = new DatabaseHelper(activity);

        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SocialViewHolder holder, int position) {
        // A new listener is made on every bind and carries that bind's position, so rows need
        // rebinding after the list changes to point at the right item.
        holder.optionsView.setOnClickListener(new SocialOptionsListener(this,holder,position));
        holder.typeView.setText(items.get(position).getType());
        holder.nameView.setText(items.get(position).getName());
    }

    @Override
    public SocialViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated unattached; RecyclerView adds the row to the list.
        return new SocialViewHolder(inflater.inflate(R.layout.social_raw, viewGroup, false));
    }

    public class SocialViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, typeView;
        ImageView optionsView;

        public SocialViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.social_show_type);
            nameView = itemView.findViewById(R.id.social_show_name);
            optionsView = itemView.findViewById(R.id.social_option);
            // Set once per holder; the item is picked by getAdapterPosition at tap time rather
            // than at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, Add_Social_Act.class);
                    // This row tap sends type 2, while the menu's edit item sends type 1 with the
                    // same data extra.
                    intent.putExtra("type", 2);
                    // The item goes out as the data extra, so SocialItem has to be Serializable or
                    // Parcelable for putExtra.
                    intent.putExtra("data", items.get(getAdapterPosition()));
                    activity.startActivity(intent);
                }
            });

        }
    }
}
