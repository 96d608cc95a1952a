/*
 * Lists CardItem rows for Card_Act in a RecyclerView, showing the name with its type in
 * parentheses, and the number. A row tap opens Add_Card_Act with type 2 and the row's item. The
 * option icon leads through CardOptionClickListener and CardMenuItemListener to edit with type 1
 * or to a confirmed delete. The adapter shares its items list and DatabaseHelper with those
 * listeners, which change both.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Card_Act;
import com.aldaza.dialervault.Activity.Card_Act;
import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;
import app.model.CardItem;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    Card_Act activity ;
    ArrayList<CardItem> items;
    LayoutInflater inflater  ;
    public final DatabaseHelper database ;

    public CardAdapter(Card_Act activity, ArrayList<CardItem> items) {

        this.activity = activity ;
        this.items = items ;
        database = new DatabaseHelper(this.activity);
        inflater = LayoutInflater.from(this.activity);
    }


    public class CardViewHolder extends RecyclerView.ViewHolder{
        TextView nameText ,numberText ;
        ImageView optionButton ;
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.card_name);
            numberText = itemView.findViewById(R.id.card_number);
            optionButton = itemView.findViewById(R.id.card_option);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity,Add_Card_Act.class);
                    intent.putExtra("type",2);
                    // getAdapterPosition is read at click time, so the card opened matches the
                    // current list even after deletions.
                    intent.putExtra("data",getAdapter().items.get(getAdapterPosition()));
                    activity.startActivity(intent);
                }
            });
        }

        /**
         * Typed access to the enclosing adapter for the row click listener.
         */
        final CardAdapter getAdapter(){

            return CardAdapter.this ;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {

        // Example: name "Main" and type "Debit" show as "Main (Debit)".
        holder.nameText.setText(items.get(position).getName()+" ("+items.get(position).getType()+")");
        holder.numberText.setText(items.get(position).getNumber());
        // A listener is made on each bind and captures this position; the full refresh after a
        // delete rebinds rows with fresh indexes.
        holder.optionButton.setOnClickListener(new CardOptionClickListener(this,holder,position));
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(inflater.inflate(R.layout.card_raw,parent,false));
    }


}
