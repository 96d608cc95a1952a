/*
 * Shows OtherItem titles in a RecyclerView for Other_Act. Tapping a row opens Add_Other_Act with
 * that item. Its option icon opens a popup whose edit and delete actions run through
 * OptionsClickListener, MenuItemListener and DeleteConfirmListener, which reach back into this
 * adapter's items, database and activity.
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

import com.aldaza.dialervault.Activity.Add_Other_Act;
import com.aldaza.dialervault.Activity.Other_Act;
import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;
import app.model.OtherItem;

import java.util.ArrayList;

@SuppressLint({"WrongConstant","ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class OtherAdapter extends RecyclerView.Adapter<OtherAdapter.OtherViewHolder> {
    Other_Act activity;
    ArrayList<OtherItem> items;
    public final DatabaseHelper db;
    LayoutInflater inflater;

    public OtherAdapter(Other_Act activity, ArrayList<OtherItem> items) {
        this.activity = activity;
        this.items = items;
        // Each adapter has its own DatabaseHelper, which the delete handler uses to remove records
        // by id.
        db = new DatabaseHelper(this.activity);
        this.inflater = LayoutInflater.from(this.activity);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OtherAdapter.OtherViewHolder holder, int position) {

        holder.title.setText(items.get(position).getTitle());
        // A new listener is made on each bind because it captures the position. After a row is
        // removed, notifyDataSetChanged rebinds the rows, so the captured positions match the list
        // again.
        holder.option.setOnClickListener(new OptionsClickListener(OtherAdapter.this,holder,position));
    }

    @Override
    public OtherAdapter.OtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherViewHolder(inflater.inflate(R.layout.other_raw,parent,false));
    }

    public class OtherViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView option;

        public OtherViewHolder(View itemView){
            super(itemView);
            this.title = itemView.findViewById(R.id.other_title);
            this.option = itemView.findViewById(R.id.other_option);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Add_Other_Act.class);
                    intent.putExtra("type",2);
                    // getAdapterPosition is read at tap time, so the click uses the row's current
                    // place even if the list has shifted since binding.
                    intent.putExtra("data",items.get(getAdapterPosition()));
                    activity.startActivity(intent);
                }
            });
        }
    }


}
