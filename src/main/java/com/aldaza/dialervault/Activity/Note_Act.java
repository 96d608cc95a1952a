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

import app.adapter.NoteAdapter;
import app.database.DatabaseHelper;
import app.model.Note;

import java.util.ArrayList;

/**
 * The note list. A long press starts selection (NoteAdapter shares it through the statics here),
 * and the selection bar deletes the selected notes.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Note_Act extends AppCompatActivity implements View.OnClickListener {
    public static View defaultLayout;
    public static View selectionLayout;
    public static MenuItem selectAllItem;
    public static ArrayList<Note> selectedNotes = new ArrayList<>();
    public static boolean allSelected = false;

    private RecyclerView noteView;
    private LinearLayout emptyView;
    private DatabaseHelper database;
    private NoteAdapter adapter;
    ArrayList<Note> notes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Notes");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        noteView = findViewById(R.id.note_recycler);
        emptyView = findViewById(R.id.no_note);
        defaultLayout = findViewById(R.id.floating_btn_note);
        selectionLayout = findViewById(R.id.note_delete);
        defaultLayout.setOnClickListener(this);
        selectionLayout.setOnClickListener(this);
        noteView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        database = new DatabaseHelper(this);
    }

    private void loadNotes() {
        notes.clear();
        notes.addAll(database.getNotes());
        adapter = new NoteAdapter(this, notes);
        noteView.setAdapter(adapter);
        emptyView.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        noteView.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // Leaves selection mode: nothing selected, the add button back, select-all hidden.
    private void clearSelection() {
        selectedNotes.clear();
        NoteAdapter.selectionMode = false;
        allSelected = false;
        defaultLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.GONE);
        if (selectAllItem != null) {
            selectAllItem.setVisible(false);
            selectAllItem.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_note) {
            Intent intent = new Intent(Note_Act.this, Add_Note_Act.class);
            intent.putExtra("type", 0);
            AdHelper.showInterstitial(this, intent, 0);
        } else if (view.getId() == R.id.note_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure,you want to delete the selected notes?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (Note note : selectedNotes) {
                        database.deleteNote(note.getId());
                    }
                    clearSelection();
                    loadNotes();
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
        selectAllItem.setVisible(NoteAdapter.selectionMode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.select) {
            if (allSelected) {
                clearSelection();
            } else {
                selectedNotes.clear();
                selectedNotes.addAll(notes);
                allSelected = true;
                item.setIcon(getResources().getDrawable(R.drawable.iv_select));
            }
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (NoteAdapter.selectionMode) {
            clearSelection();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotes();
    }

    @Override
    protected void onDestroy() {
        clearSelection();
        super.onDestroy();
    }
}
