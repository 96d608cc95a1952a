/*
 * Contacts screen built on Selection_Act. It supplies the layout, the contact rows from the
 * database and a ContactAdapter, and it answers the base class's selection hooks from its statics
 * and ContactAdapter.selectionMode. The add button opens Add_Contact_Act. The delete button asks
 * for confirmation, then deletes each selected contact by id before the list reloads.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;

import app.adapter.ContactAdapter;
import app.model.ContactModel;

import java.util.ArrayList;

/**
 * The vault contacts; the call and message buttons are ContactAdapter's own. A long press starts
 * selection (ContactAdapter shares it through the statics here), and the delete button removes the
 * selected contacts.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Contact_Act extends Selection_Act<ContactModel> {
    // Reassigned in every onCreate, so both refer to the buttons of the most recently created
    // Contact_Act. endSelection shows addButton again and hides deleteButton.
    public static View addButton;
    public static View deleteButton;
    public static MenuItem selectAllItem;
    // Selection_Act clears and refills this list in place through selection(). The confirmed
    // delete iterates over it.
    public static ArrayList<ContactModel> selectedContacts = new ArrayList<>();
    public static boolean selectAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 1 column gives a vertical list. setupList sets the content view, so the
        // findViewById calls below must come after it.
        setupList(R.layout.activity_contact, "Contacts", R.id.contact_recycler, R.id.no_contact, 1);
        addButton = findViewById(R.id.floating_btn_contact);
        deleteButton = findViewById(R.id.contact_delete);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_contact) {
            Intent intent = new Intent(Contact_Act.this, Add_Contact_Act.class);
            intent.putExtra("type", 0);
            // Sends type 0 to the add screen, the same value Note_Act and Bank_Act send.
            AdHelper.showInterstitial(this, intent, 0);
        } else if (view.getId() == R.id.contact_delete) {
            // Each selected contact is removed by its id. forEachSelected then ends selection and
            // reload() reads the remaining contacts back from the database.
            confirmForEachSelected("Are you sure,you want to delete the selected contacts?", contact -> database.deleteContact(contact.getId()));
        }
    }

    @Override
    ArrayList<ContactModel> load() {
        return database.getContacts();
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new ContactAdapter(this, items);
    }

    @Override
    ArrayList<ContactModel> selection() {
        return selectedContacts;
    }

    @Override
    boolean inSelection() {
        // The flag is static on ContactAdapter, so it is shared by every Contact_Act and every
        // ContactAdapter instance.
        return ContactAdapter.selectionMode;
    }

    @Override
    boolean allSelected() {
        return selectAll;
    }

    @Override
    void setAllSelected(boolean all) {
        selectAll = all;
    }

    @Override
    MenuItem selectAllItem() {
        return selectAllItem;
    }

    @Override
    void setSelectAllItem(MenuItem item) {
        selectAllItem = item;
    }

    @Override
    void endSelection() {
        // Clearing the adapter flag makes inSelection() false, so the next back press leaves the
        // screen instead of only ending selection.
        ContactAdapter.selectionMode = false;
        addButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
    }
}
