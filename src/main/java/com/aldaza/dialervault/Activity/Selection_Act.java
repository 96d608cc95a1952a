/*
 * Base for the list screens with long-press selection. A subclass calls setupList in its onCreate
 * and supplies load, createAdapter and the selection hooks. onResume then calls reload, which
 * refills items, builds a new adapter and switches between the list and the empty view. Bulk
 * actions go through forEachSelected, or through confirmForEachSelected for a confirmed version.
 * Each runs an action on every selected item, then clears the selection and reloads.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * The list screens with long-press selection: notes, contacts, photos, videos and the recycle bin.
 * Their adapters share the selection through each screen's own statics, which the hooks below
 * reach; the list, select-all, back and reload work the same way on all of them.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public abstract class Selection_Act<T> extends AppCompatActivity implements View.OnClickListener {
    // Set by setupList. reload() and the menu code assume it has run, so a subclass must call
    // setupList in onCreate before onResume.
    RecyclerView listView;
    View noItemsView;
    // Replaced on every reload. notifyDataSetChanged calls therefore always reach the adapter
    // currently attached to listView.
    RecyclerView.Adapter<?> adapter;
    DatabaseHelper database;
    // Final and refilled in place, so each new adapter is handed this same list object.
    final ArrayList<T> items = new ArrayList<>();

    // The screen's statics and its adapter's selection flag.
    abstract ArrayList<T> selection();

    abstract boolean inSelection();

    abstract boolean allSelected();

    abstract void setAllSelected(boolean allSelected);

    abstract MenuItem selectAllItem();

    abstract void setSelectAllItem(MenuItem item);

    // Leaves selection mode in the adapter and puts the screen's buttons back.
    abstract void endSelection();

    abstract ArrayList<T> load();

    abstract RecyclerView.Adapter<?> createAdapter();

    // columns 1 is a list, more a grid.
    void setupList(int layout, String title, int listId, int emptyId, int columns) {
        setContentView(layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        listView = findViewById(listId);
        noItemsView = findViewById(emptyId);
        listView.setLayoutManager(columns == 1 ? new LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                : new GridLayoutManager(this, columns, GridLayoutManager.VERTICAL, false));
        database = new DatabaseHelper(this);
    }

    void reload() {
        items.clear();
        items.addAll(load());
        // A new adapter on each reload means every adapter starts from the current items, with no
        // stale rows.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Exactly one of the two views is visible. For example, an empty folder shows noItemsView
        // and hides the list.
        noItemsView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void clearSelection() {
        // The selection is emptied before endSelection, so adapters drawn afterward find no
        // selected items and selection mode off.
        selection().clear();
        setAllSelected(false);
        endSelection();
        // The menu item is null until onCreateOptionsMenu has run, for example when onDestroy
        // clears selection before any menu was built.
        if (selectAllItem() != null) {
            selectAllItem().setVisible(false);
            selectAllItem().setIcon(getResources().getDrawable(R.drawable.iv_unselect));
        }
    }

    // Runs the action on each selected item, then leaves selection and reloads.
    void forEachSelected(ItemAction<T> action) {
        // An action must not add to or remove from the selection list. The for-each loop uses
        // ArrayList's iterator, which throws ConcurrentModificationException on such a change.
        for (T item : selection()) {
            action.run(item);
        }
        // Runs even if some actions failed. The reload then shows the real state from load().
        clearSelection();
        reload();
    }

    // The same after a confirm dialog.
    void confirmForEachSelected(String message, ItemAction<T> action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage(message);
        // forEachSelected reloads the list before the dialog is dismissed.
        builder.setPositiveButton("Delete", (dialog, which) -> {
            forEachSelected(action);
            dialog.dismiss();
        });
        // A null listener makes cancel only close the dialog, leaving the selection untouched.
        builder.setNegativeButton("cancel", null);
        builder.create().show();
    }

    interface ItemAction<T> {
        void run(T item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        setSelectAllItem(menu.findItem(R.id.select));
        // The select-all item is visible only if selection mode is already on when the menu is
        // built.
        selectAllItem().setVisible(inSelection());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.select) {
            // Toggles select-all. For example, with 5 items the first press selects all 5 and
            // shows iv_select. The second press calls clearSelection, which empties the selection,
            // leaves selection mode and hides the item.
            if (allSelected()) {
                clearSelection();
            } else {
                selection().clear();
                selection().addAll(items);
                setAllSelected(true);
                item.setIcon(getResources().getDrawable(R.drawable.iv_select));
            }
            // Lets the current adapter redraw its rows with the new selection state.
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only ends selection and redraws. A second back press then leaves
        // the screen.
        if (inSelection()) {
            clearSelection();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, so files or rows changed on other screens
        // appear here.
        reload();
    }

    @Override
    protected void onDestroy() {
        // The selection lives in statics, so it is cleared here to keep it from carrying into the
        // next instance of the screen.
        clearSelection();
        super.onDestroy();
    }
}
