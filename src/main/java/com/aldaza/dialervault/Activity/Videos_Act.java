/*
 * Videos screen built on Selection_Act. It lists the files in StoragePaths.videoDir through
 * VaultFiles as a three-column grid with a VideoAdapter. The add button opens Folder_Video_Act.
 * The unhide button moves each selected video to the public Movies directory, and the delete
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

import app.adapter.VideoAdapter;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden videos: a grid of the vault video folder. The add button opens the gallery picker; a
 * long press starts selection (VideoAdapter shares it through the statics here), and the
 * selection bar unhides or deletes the selected videos.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Videos_Act extends Selection_Act<PhotoItem> {
    // defaultLayout holds the add button and selectionLayout the selection bar, as found in
    // onCreate. Both are reassigned on every onCreate.
    public static View defaultLayout;
    public static View selectionLayout;
    public static MenuItem selectAllItem;
    // Filled in place by select-all in Selection_Act and emptied by clearSelection.
    public static ArrayList<PhotoItem> selectedVideos = new ArrayList<>();
    public static boolean allSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three columns give a grid layout, matching the photos screen.
        setupList(R.layout.activity_videos, "Videos", R.id.video_recycler, R.id.no_video, 3);
        defaultLayout = findViewById(R.id.floating_btn_video);
        selectionLayout = findViewById(R.id.video_selection);
        defaultLayout.setOnClickListener(this);
        // Only the add, unhide and delete buttons get this listener. onClick treats any id other
        // than the first two as delete.
        findViewById(R.id.video_unhide).setOnClickListener(this);
        findViewById(R.id.video_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_video) {
            AdHelper.showInterstitial(this, new Intent(Videos_Act.this, Folder_Video_Act.class), 0);
        } else if (view.getId() == R.id.video_unhide) {
            // The boolean VaultFiles.unhide returns is dropped here. Afterward reload() lists the
            // folder again, so a video that did not move still shows.
            forEachSelected(video -> VaultFiles.unhide(this, database, new File(video.getPath()), Environment.DIRECTORY_MOVIES));
        } else {
            // Moves videos to the recycle bin without a dialog. The permanent delete in
            // Recyclebin_Act is the one that asks first.
            forEachSelected(video -> VaultFiles.toRecycleBin(this, database, new File(video.getPath())));
        }
    }

    @Override
    ArrayList<PhotoItem> load() {
        // Read from the folder on disk, so each reload shows the files actually present.
        return VaultFiles.list(StoragePaths.videoDir);
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new VideoAdapter(this, items);
    }

    @Override
    ArrayList<PhotoItem> selection() {
        return selectedVideos;
    }

    @Override
    boolean inSelection() {
        return VideoAdapter.selectionMode;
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
        VideoAdapter.selectionMode = false;
        // Shows the add button again and hides the selection bar.
        defaultLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.GONE);
    }
}
