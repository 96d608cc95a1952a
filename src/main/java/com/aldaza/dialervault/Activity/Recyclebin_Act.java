/*
 * Recycle bin screen built on Selection_Act. It lists the files in StoragePaths.trashDir as a
 * three-column grid with a RecyclebinAdapter. It has no add button, only a selection action bar.
 * Restore runs immediately on each selected file. Permanent delete first asks for confirmation,
 * then calls VaultFiles.deleteForGood on each file. Either way, selection then clears and the grid
 * reloads from the folder.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.adapter.RecyclebinAdapter;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The recycle bin: a grid of the deleted photos and videos, each with its file name as title and
 * its bin path. A long press starts selection (RecyclebinAdapter shares it through the statics
 * here), and the action bar restores the selected files or deletes them for good.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Recyclebin_Act extends Selection_Act<PhotoItem> {
    // itemsView and emptyView are copies of the base class's listView and noItemsView, assigned
    // after setupList has found them.
    public static View itemsView;
    public static View emptyView;
    public static View actionLayout;
    public static MenuItem selectAllItem;
    // Filled and cleared in place through selection().
    public static ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    public static boolean isAllSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList(R.layout.activity_recyclebin, "Recycle Bin", R.id.bin_recycler, R.id.no_bin, 3);
        itemsView = listView;
        emptyView = noItemsView;
        actionLayout = findViewById(R.id.bin_selection);
        findViewById(R.id.bin_restore).setOnClickListener(this);
        findViewById(R.id.bin_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bin_restore) {
            // Restores without a dialog. Whether each file moved is not checked, and the reload
            // shows what is still in the bin folder.
            forEachSelected(item -> VaultFiles.restore(this, database, new File(item.getPath())));
        } else {
            // Any clicked view other than restore lands here. Only the restore and delete buttons
            // carry this listener.
            confirmForEachSelected("Are you sure,you want to delete the selected files?", item -> VaultFiles.deleteForGood(database, new File(item.getPath())));
        }
    }

    @Override
    ArrayList<PhotoItem> load() {
        // Lists the bin folder on disk, so files that fail to restore or delete still appear after
        // reload.
        return VaultFiles.list(StoragePaths.trashDir);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new RecyclebinAdapter(this, items);
    }

    @Override
    ArrayList<PhotoItem> selection() {
        return selectedItems;
    }

    @Override
    boolean inSelection() {
        return RecyclebinAdapter.selectionMode;
    }

    @Override
    boolean allSelected() {
        return isAllSelected;
    }

    @Override
    void setAllSelected(boolean all) {
        isAllSelected = all;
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
        // No add button exists on this screen, so ending selection only hides the action bar.
        RecyclebinAdapter.selectionMode = false;
        actionLayout.setVisibility(View.GONE);
    }
}
