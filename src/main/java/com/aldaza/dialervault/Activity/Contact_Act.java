package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;

import app.adapter.ContactAdapter;
import app.database.DatabaseHelper;
import app.model.ContactModel;

import java.util.ArrayList;

/**
 * The vault contacts; the call and message buttons are ContactAdapter's own. A long press starts
 * selection (ContactAdapter shares it through the statics here), and the delete button removes the
 * selected contacts.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Contact_Act extends AppCompatActivity implements View.OnClickListener {
    public static View addButton;
    public static View deleteButton;
    public static MenuItem selectAllItem;
    public static ArrayList<ContactModel> selectedContacts = new ArrayList<>();
    public static boolean selectAll = false;

    private RecyclerView contactView;
    private LinearLayout emptyView;
    private DatabaseHelper database;
    private ContactAdapter adapter;
    ArrayList<ContactModel> contacts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Contacts");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        contactView = findViewById(R.id.contact_recycler);
        emptyView = findViewById(R.id.no_contact);
        addButton = findViewById(R.id.floating_btn_contact);
        deleteButton = findViewById(R.id.contact_delete);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        contactView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        database = new DatabaseHelper(this);
    }

    private void loadContacts() {
        contacts.clear();
        contacts.addAll(database.getContacts());
        adapter = new ContactAdapter(this, contacts);
        contactView.setAdapter(adapter);
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        contactView.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // Leaves selection mode: nothing selected, the add button back, select-all hidden.
    private void clearSelection() {
        selectedContacts.clear();
        ContactAdapter.selectionMode = false;
        selectAll = false;
        addButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        if (selectAllItem != null) {
            selectAllItem.setVisible(false);
            selectAllItem.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_contact) {
            Intent intent = new Intent(Contact_Act.this, Add_Contact_Act.class);
            intent.putExtra("type", 0);
            AdHelper.showInterstitial(this, intent, 0);
        } else if (view.getId() == R.id.contact_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure,you want to delete the selected contacts?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (ContactModel contact : selectedContacts) {
                        database.deleteContact(contact.getId());
                    }
                    clearSelection();
                    loadContacts();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("cancel", null);
            builder.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectAllItem = menu.findItem(R.id.select);
        selectAllItem.setVisible(ContactAdapter.selectionMode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.select) {
            if (selectAll) {
                clearSelection();
            } else {
                selectedContacts.clear();
                selectedContacts.addAll(contacts);
                selectAll = true;
                item.setIcon(getResources().getDrawable(R.drawable.iv_select));
            }
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (ContactAdapter.selectionMode) {
            clearSelection();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        clearSelection();
        super.onDestroy();
    }
}
