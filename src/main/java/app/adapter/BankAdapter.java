/*
 * Binds a list of BankModel rows to a RecyclerView for Bank_Act, inflating bank_raw for each row
 * and showing its name and number. Tapping a row opens Add_Bank_Act with extra type 2 and that
 * row's model. The option icon gets a BankOptionClickListener built with the bound position, which
 * leads through a popup menu to edit or to a confirmed delete. The adapter holds the items list
 * and a DatabaseHelper, and the delete listeners in this package reach both through it.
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

import com.aldaza.dialervault.Activity.Add_Bank_Act;
import com.aldaza.dialervault.Activity.Bank_Act;
import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;
import app.model.BankModel;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class BankAdapter  extends RecyclerView.Adapter<BankAdapter.BankViewHolder>{

    LayoutInflater inflater ;
    // The list object the activity passed in; the delete listener removes entries from it
    // directly, so anyone holding the same reference sees the removal.
    ArrayList<BankModel> items;
    Bank_Act activity ;
    // Public so BankDeleteConfirmListener can delete the record by id through the adapter.
    public final DatabaseHelper database;
    public BankAdapter(Bank_Act activity, ArrayList<BankModel> items) {

        this.activity = activity ;
        this.items = items ;
        inflater = LayoutInflater.from(activity);
        database = new DatabaseHelper(this.activity);
    }


    public class BankViewHolder extends  RecyclerView.ViewHolder {
        ImageView profileImage,optionButton ;
        TextView nameText,numberText ;
        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.bank_profile);
            optionButton = itemView.findViewById(R.id.bank_option);
            nameText = itemView.findViewById(R.id.bank_name);
            numberText = itemView.findViewById(R.id.account_number);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity,Add_Bank_Act.class);
                    intent.putExtra("type",2);
                    // getAdapterPosition is read at click time, so the opened model matches the
                    // row's current index rather than its index at bind time.
                    intent.putExtra("data",getAdapter().items.get(getAdapterPosition()));
                    activity.startActivity(intent);

                }
            });
        }

        /**
         * Gives the click listener a typed handle on the enclosing adapter so it can read items.
         */
        final BankAdapter getAdapter() {
            return BankAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final BankViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getName());
        holder.numberText.setText(items.get(position).getNumber());
        // A new listener is made on every bind and captures this position; the full refresh after
        // a delete rebinds rows, so each gets a listener with its updated index.
        holder.optionButton.setOnClickListener(new BankOptionClickListener(this,holder,position));

    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new BankViewHolder(inflater.inflate(R.layout.bank_raw,parent,false));
    }


}
