/*
 * Shows a list of Email records in a RecyclerView, where each row carries the email's name and an
 * options icon. Tapping a row opens Add_Email_Act with type 2 and the tapped Email as "data". The
 * options icon opens a popup in which edit opens the same screen with type 1, and delete asks for
 * confirmation first. A confirmed delete removes the record by id through DatabaseHelper, removes
 * it from the list, rebinds every row, and shows or hides Email_Act's static noEmailLayout
 * depending on whether the list is now empty. The three nested listener classes reach the adapter,
 * list and position through a chain of back references: menu listener to options listener to
 * adapter.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Email_Act;
import com.aldaza.dialervault.Activity.Email_Act;
import com.aldaza.dialervault.R;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import app.model.Email;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class EmailAdapter extends RecyclerView.Adapter<EmailAdapter.EmailHolder> {

    // The activity's own list object, kept by reference, so a removal here also changes what the
    // activity holds; list indexes equal adapter positions.
    ArrayList<Email> emails;
    Email_Act activity;
    LayoutInflater inflater;
    // Opened against the activity; only the confirmed delete uses it here.
    public final DatabaseHelper db;

    public EmailAdapter(Email_Act activity, ArrayList<Email> emails) {
        this.activity = activity;
        this.emails = emails;
        inflater = LayoutInflater.from(this.activity);
        this.db = new DatabaseHelper(this.activity);
    }

    @Override
    public int getItemCount() {
        return this.emails.size();
    }

    @Override
    public void onBindViewHolder(final EmailHolder holder, final int position) {
        // A new listener is made on every bind and keeps this bind's position, so it must be
        // rebuilt whenever positions shift; notifyDataSetChanged after a delete does that by
        // rebinding the rows.
        holder.option.setOnClickListener(new EmailOptionsClickListener(this, holder, position));
        holder.name.setText(this.emails.get(position).getName());
    }

    @Override
    public EmailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new EmailHolder(this.inflater.inflate(R.layout.email_raw, parent, false));
    }

    public class EmailHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView option;

        public EmailHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.email_show_name);
            this.option = itemView.findViewById(R.id.email_option);
            // Reads the position when the click happens rather than when the row was bound, so it
            // follows moves made after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent in = new Intent(EmailAdapter.this.activity, Add_Email_Act.class);
                    // Row taps send type 2 while the menu's edit entry sends type 1; apart from
                    // this extra, the two intents are built the same way.
                    in.putExtra("type", 2);
                    in.putExtra("data", EmailAdapter.this.emails.get(EmailHolder.this.getAdapterPosition()));
                    EmailAdapter.this.activity.startActivity(in);
                }
            });
        }
    }


    // Handles the options icon for one bound row, holding the adapter, the holder that anchors the
    // popup, and the position captured at bind.
    class EmailOptionsClickListener implements View.OnClickListener {
        final   EmailAdapter adapter;
       final int position;
        final   EmailHolder holder;

        /**
         * Reacts to the popup's entries and reaches the row's adapter and position through
         * optionsListener.
         */
        class EmailMenuItemListener implements PopupMenu.OnMenuItemClickListener {
           final   EmailOptionsClickListener optionsListener;

            class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
               final   EmailMenuItemListener menuListener;

                ConfirmDeleteListener(EmailMenuItemListener menuListener) {
                    this.menuListener = menuListener;
                }

                public void onClick(DialogInterface dialog, int which) {
                    EmailOptionsClickListener emailOptionsClickListener = this.menuListener.optionsListener;
                    // The id is read from the list before the element is removed below, so the
                    // database row and the list entry refer to the same email.
                    emailOptionsClickListener.adapter.db.deleteEmail(emailOptionsClickListener.adapter.emails.get(emailOptionsClickListener.position).getId());
                    // position is an int, so ArrayList.remove(int) removes by index, not by
                    // object.
                    this.menuListener.optionsListener.adapter.emails.remove(this.menuListener.optionsListener.position);
                    // Rebinds all rows so each one gets a listener holding its new, shifted
                    // position.
                    this.menuListener.optionsListener.adapter.notifyDataSetChanged();
                    // When the last email is deleted, the list is empty and the activity's
                    // empty-state layout is shown in its place.
                    if (this.menuListener.optionsListener.adapter.emails.size() == 0) {
                        Email_Act.noEmailLayout.setVisibility(View.VISIBLE);
                    } else {
                        Email_Act.noEmailLayout.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }
            }

            /**
             * Takes the menu listener only to match ConfirmDeleteListener's constructor; it keeps
             * nothing and only closes the dialog.
             */
            class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
                CancelDeleteListener(EmailMenuItemListener menuListener) {
                }

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }

            EmailMenuItemListener(EmailOptionsClickListener optionsClickListener) {
                this.optionsListener = optionsClickListener;
            }

            /**
             * Returns true for every item id, including ids neither case matches, so the popup
             * always treats the click as handled.
             */
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this.optionsListener.adapter.activity);
                        dialogbuilder.setTitle("Delete");
                        dialogbuilder.setMessage("Are you sure,you want to delete this email detail?");
                        // Deletion happens only through the positive button; closing the dialog in
                        // any other way leaves the email in place.
                        dialogbuilder.setPositiveButton("Delete", new ConfirmDeleteListener(this));
                        dialogbuilder.setNegativeButton("cancel", new CancelDeleteListener(this));
                        dialogbuilder.create().show();
                        break;
                    case R.id.menu_edit:
                        Intent in = new Intent(this.optionsListener.adapter.activity, Add_Email_Act.class);
                        in.putExtra("type", 1);
                        // Uses the position captured at bind, not a position read at click time.
                        in.putExtra("data", this.optionsListener.adapter.emails.get(this.optionsListener.position));
                        this.optionsListener.adapter.activity.startActivity(in);
                        break;
                }
                return true;
            }
        }

        EmailOptionsClickListener(EmailAdapter adapter, EmailHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        public void onClick(View v) {
            // Anchors the popup to this row's options icon.
            PopupMenu popup = new PopupMenu(this.adapter.activity, this.holder.option);
            popup.inflate(R.menu.menu_bank);
            // menu_bank is a shared menu, and its view entry is hidden here so only its other
            // entries appear for emails.
            popup.getMenu().findItem(R.id.menu_view).setVisible(false);
            popup.setOnMenuItemClickListener(new EmailMenuItemListener(this));
            popup.show();
        }
    }

}
