/*
 * Lists contacts with multi-select, driven by the static selectionMode flag and Contact_Act's
 * static selectedContacts, addButton, deleteButton, selectAllItem and selectAll. A long press
 * starts selection and toggles that row. While selection is on, taps toggle rows and the call and
 * message buttons do nothing; otherwise a tap opens Add_Contact_Act with type 1. toggleSelection
 * keeps the activity's controls in step: emptying the selection ends the mode, and selecting every
 * row sets the select-all flag and icon.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Contact_Act;
import com.aldaza.dialervault.Activity.Contact_Act;
import com.aldaza.dialervault.R;

import app.model.ContactModel;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    // selectedContacts holds entries from this list, so the contains checks rely on ContactModel
    // equality.
    ArrayList<ContactModel> items;
    LayoutInflater inflater ;
    Contact_Act activity ;

    public ContactAdapter(Contact_Act activity, ArrayList<ContactModel> items) {

        this.activity = activity ;
        this.items = items ;
        this.inflater = LayoutInflater.from(activity);
    }

    // True while the list is in multi-select mode
    public static boolean selectionMode = false ;

    // Holds one row's views; listeners are attached in onBindViewHolder, so each bind sets them
    // for its own position.
    public class ContactViewHolder extends  RecyclerView.ViewHolder {
        TextView nameText ,numberText ;
        ImageView selectIcon ,messageButton ,callButton ;
        CardView cardView ;
        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.contact_back);
            nameText = itemView.findViewById(R.id.contact_name);
            numberText = itemView.findViewById(R.id.contact_number);
            messageButton = itemView.findViewById(R.id.contact_message);
            callButton = itemView.findViewById(R.id.contact_call);
            selectIcon = itemView.findViewById(R.id.contact_select);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Flips one row in or out of selectedContacts and updates the activity's controls. Example
    // with 3 contacts and 2 selected: toggling the third adds it, size 3 equals 3, so selectAll
    // becomes true with the selected icon. Removing the last selected contact makes the size 0,
    // which clears selectionMode, restores the add button and hides delete and select-all.
    public void toggleSelection(ContactViewHolder holder,int position){

        try {

            // Shown up front, then corrected by the add or remove branch below.
            holder.selectIcon.setVisibility(View.VISIBLE);
            Contact_Act.addButton.setVisibility(View.GONE);
            Contact_Act.deleteButton.setVisibility(View.VISIBLE);
            Contact_Act.selectAllItem.setVisible(true);
            if (Contact_Act.selectedContacts.contains(items.get(position))){
                Contact_Act.selectedContacts.remove(items.get(position));
                holder.selectIcon.setVisibility(View.GONE);
            }else {
                Contact_Act.selectedContacts.add(items.get(position));
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
            if (Contact_Act.selectedContacts.size()==0){
                selectionMode=false;
                // Rebinding this row redraws its check icon from selectedContacts, which no longer
                // contains it.
                notifyItemChanged(position);
                Contact_Act.addButton.setVisibility(View.VISIBLE);
                Contact_Act.deleteButton.setVisibility(View.GONE);
                Contact_Act.selectAllItem.setVisible(false);
                Contact_Act.selectAll = false ;
                Contact_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
            }
            // Checked after the empty case; select-all is set only when every row is selected, for
            // example 5 of 5.
            if (Contact_Act.selectedContacts.size() == items.size()){

                Contact_Act.selectAll = true ;
                Contact_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_select));

            }else {
                Contact_Act.selectAll = false ;
                Contact_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
            }

        }catch (Exception ignored){}

    }

    @Override
    public void onBindViewHolder(@NonNull final ContactViewHolder holder, final int position) {

        // Long press enters selection and toggles this row only when the mode is off. Returning
        // true consumes the press, so the tap listener does not also fire.
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (!selectionMode){

                    selectionMode = true ;
                    toggleSelection(holder,position);
                }
                return true;
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap toggles the row instead of opening the contact.
                if (selectionMode){
                    toggleSelection(holder,position);
                }else {

                    Intent intent = new Intent(activity,Add_Contact_Act.class);
                    intent.putExtra("type",1);
                    intent.putExtra("data",items.get(position));
                    activity.startActivity(intent);
                }
            }
        });
        holder.nameText.setText(items.get(position).getName());
        holder.numberText.setText(items.get(position).getNumber());
        // Recomputed on every bind, because a recycled holder may still show the previous row's
        // check icon.
        if (Contact_Act.selectedContacts.contains(items.get(position))){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectIcon.setVisibility(View.GONE);

        }
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Call and message are inert while selecting, so a tap on them cannot leave the
                // selection flow.
                if (!selectionMode){

                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // Encoded as for smsto:, so a "#" in a service code is dialled, not cut off.
                    callIntent.setData(Uri.parse("tel:" + Uri.encode(items.get(position).getNumber())));
                    activity.startActivity(callIntent);
                }

            }
        });

        holder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectionMode){
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to this
                    // contact's number.
                    Intent msgIntent = new Intent(Intent.ACTION_SENDTO);
                    msgIntent.setData(Uri.parse("smsto:" + Uri.encode(items.get(position).getNumber())));
                    activity.startActivity(msgIntent);
                }

            }
        });


    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.contact_raw,parent,false));
    }


}
