/*
 * Notes screen built on Selection_Act. It loads notes from the database into a vertical list with
 * a NoteAdapter, and it answers the selection hooks from its statics and
 * NoteAdapter.selectionMode. The add button opens Add_Note_Act with type 0. The delete button
 * confirms, deletes every selected note by id, then clears selection and reloads.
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

import app.adapter.NoteAdapter;
import app.model.Note;

import java.util.ArrayList;

/**
 * The note list. A long press starts selection (NoteAdapter shares it through the statics here),
 * and the selection bar deletes the selected notes.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Note_Act extends Selection_Act<Note> {
    // Despite the names, onCreate stores the add button in defaultLayout and the delete button in
    // selectionLayout. endSelection shows the first and hides the second. Both are reassigned on
    // every onCreate.
    public static View defaultLayout;
    public static View selectionLayout;
    public static MenuItem selectAllItem;
    // The list object Selection_Act reads through selection(). It is cleared in place, never
    // replaced, by the shown code.
    public static ArrayList<Note> selectedNotes = new ArrayList<>();
    public static boolean allSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList(R.layout.activity_note, "Notes", R.id.note_recycler, R.id.no_note, 1);
        defaultLayout = findViewById(R.id.floating_btn_note);
        selectionLayout = findViewById(R.id.note_delete);
        defaultLayout.setOnClickListener(this);
        selectionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_note) {
            Intent intent = new Intent(Note_Act.this, Add_Note_Act.class);
            intent.putExtra("type", 0);
            AdHelper.showInterstitial(this, intent, 0);
        } else if (view.getId() == R.id.note_delete) {
            // Runs only after the dialog's Delete button is pressed. Cancel closes the dialog and
            // leaves the selection as it was.
            confirmForEachSelected("Are you sure,you want to delete the selected notes?", note -> database.deleteNote(note.getId()));
        }
    }

    @Override
    ArrayList<Note> load() {
        return database.getNotes();
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new NoteAdapter(this, items);
    }

    @Override
    ArrayList<Note> selection() {
        return selectedNotes;
    }

    @Override
    boolean inSelection() {
        // Selection mode is NoteAdapter's static flag, shared by all note screens and adapters.
        return NoteAdapter.selectionMode;
    }

    @Override
    boolean allSelected() {
        return allSelected;
    }

    @Override
    void setAllSelected(boolean all) {
        allSelected = all;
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
        // Resetting the flag here makes the next back press close the screen instead of ending
        // selection.
        NoteAdapter.selectionMode = false;
        defaultLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.GONE);
    }
}
