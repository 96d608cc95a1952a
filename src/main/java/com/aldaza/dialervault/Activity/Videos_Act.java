package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.adapter.VideoAdapter;
import app.database.DatabaseHelper;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden videos: a grid of the vault video folder. The add button opens the gallery picker; a
 * long press starts selection (VideoAdapter shares it through the statics here), and the
 * selection bar unhides or deletes the selected videos.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Videos_Act extends AppCompatActivity implements View.OnClickListener {
    public static View defaultLayout;
    public static View selectionLayout;
    public static MenuItem selectAllItem;
    public static ArrayList<PhotoItem> selectedVideos = new ArrayList<>();
    public static boolean allSelected = false;

    private RecyclerView videoView;
    private LinearLayout emptyView;
    private DatabaseHelper database;
    private VideoAdapter adapter;
    ArrayList<PhotoItem> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        videoView = findViewById(R.id.video_recycler);
        emptyView = findViewById(R.id.no_video);
        defaultLayout = findViewById(R.id.floating_btn_video);
        selectionLayout = findViewById(R.id.video_selection);
        defaultLayout.setOnClickListener(this);
        findViewById(R.id.video_unhide).setOnClickListener(this);
        findViewById(R.id.video_delete).setOnClickListener(this);
        videoView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        database = new DatabaseHelper(this);
    }

    private void loadVideos() {
        videos.clear();
        videos.addAll(VaultFiles.list(StoragePaths.videoDir));
        adapter = new VideoAdapter(this, videos);
        videoView.setAdapter(adapter);
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        videoView.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // Leaves selection mode: nothing selected, the add button back, select-all hidden.
    private void clearSelection() {
        selectedVideos.clear();
        VideoAdapter.selectionMode = false;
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
        if (view.getId() == R.id.floating_btn_video) {
            AdHelper.showInterstitial(this, new Intent(Videos_Act.this, Folder_Video_Act.class), 0);
            return;
        }
        for (PhotoItem video : selectedVideos) {
            if (view.getId() == R.id.video_unhide) {
                VaultFiles.unhide(this, database, new File(video.getPath()), Environment.DIRECTORY_MOVIES);
            } else {
                VaultFiles.toRecycleBin(this, database, new File(video.getPath()));
            }
        }
        clearSelection();
        loadVideos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectAllItem = menu.findItem(R.id.select);
        selectAllItem.setVisible(VideoAdapter.selectionMode);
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
                selectedVideos.clear();
                selectedVideos.addAll(videos);
                allSelected = true;
                item.setIcon(getResources().getDrawable(R.drawable.iv_select));
            }
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (VideoAdapter.selectionMode) {
            clearSelection();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
    }

    @Override
    protected void onDestroy() {
        clearSelection();
        super.onDestroy();
    }
}
