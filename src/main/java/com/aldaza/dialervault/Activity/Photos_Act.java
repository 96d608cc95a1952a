/*
 * Photos screen built on Selection_Act. It lists the files in StoragePaths.photoDir through
 * VaultFiles as a three-column grid with a PhotoAdapter. The add button opens Folder_Photo_Act.
 * The unhide button moves each selected photo out to the public Pictures directory, and the delete
 * button moves each one to the recycle bin. Both actions run at once, with no confirmation, then
 * clear selection and reload from the folder.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.adapter.PhotoAdapter;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden photos: a grid of the vault photo folder. The add button opens the gallery picker; a
 * long press starts selection (PhotoAdapter shares it through the statics here), and the
 * selection bar unhides or deletes the selected photos.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Photos_Act extends Selection_Act<PhotoItem> {
    // defaultLayout holds the add button and selectionLayout the whole selection bar, as found in
    // onCreate. Both are reassigned on every onCreate.
    public static View defaultLayout;
    public static View selectionLayout;
    public static MenuItem selectAllItem;
    // Filled in place by the select-all menu item in Selection_Act and emptied by clearSelection.
    public static ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    public static boolean allSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three columns make Selection_Act use a GridLayoutManager instead of a vertical list.
        setupList(R.layout.activity_photos, "Photos", R.id.photo_recycler, R.id.no_photo, 3);
        defaultLayout = findViewById(R.id.floating_btn_photo);
        selectionLayout = findViewById(R.id.photo_selection);
        defaultLayout.setOnClickListener(this);
        // Only the add, unhide and delete buttons get this listener. onClick sends any id other
        // than the first two to the delete branch.
        findViewById(R.id.photo_unhide).setOnClickListener(this);
        findViewById(R.id.photo_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_photo) {
            AdHelper.showInterstitial(this, new Intent(Photos_Act.this, Folder_Photo_Act.class), 0);
        } else if (view.getId() == R.id.photo_unhide) {
            // The boolean that VaultFiles.unhide returns is dropped here. Afterward reload() lists
            // the folder again, so the grid shows whatever the moves left behind.
            forEachSelected(photo -> VaultFiles.unhide(this, database, new File(photo.getPath()), Environment.DIRECTORY_PICTURES));
        } else {
            // This delete moves photos to the recycle bin without a dialog. Only the permanent
            // delete in Recyclebin_Act asks first.
            forEachSelected(photo -> VaultFiles.toRecycleBin(this, database, new File(photo.getPath())));
        }
    }

    @Override
    ArrayList<PhotoItem> load() {
        // Read from the vault folder on disk, not from the database. Every reload therefore
        // reflects the files actually present.
        return VaultFiles.list(StoragePaths.photoDir);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new PhotoAdapter(this, items);
    }

    @Override
    ArrayList<PhotoItem> selection() {
        return selectedPhotos;
    }

    @Override
    boolean inSelection() {
        return PhotoAdapter.selectionMode;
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
        // Hides the whole selection bar and shows the add button again.
        PhotoAdapter.selectionMode = false;
        defaultLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.GONE);
    }
}
