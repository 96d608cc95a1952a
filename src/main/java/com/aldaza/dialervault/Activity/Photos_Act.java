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

import app.adapter.PhotoAdapter;
import app.database.DatabaseHelper;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden photos: a grid of the vault photo folder. The add button opens the gallery picker; a
 * long press starts selection (PhotoAdapter shares it through the statics here), and the
 * selection bar unhides or deletes the selected photos.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Photos_Act extends AppCompatActivity implements View.OnClickListener {
    public static View defaultLayout;
    public static View selectionLayout;
    public static MenuItem selectAllItem;
    public static ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    public static boolean allSelected = false;

    private RecyclerView photoView;
    private LinearLayout emptyView;
    private DatabaseHelper database;
    private PhotoAdapter adapter;
    ArrayList<PhotoItem> photos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Photos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        photoView = findViewById(R.id.photo_recycler);
        emptyView = findViewById(R.id.no_photo);
        defaultLayout = findViewById(R.id.floating_btn_photo);
        selectionLayout = findViewById(R.id.photo_selection);
        defaultLayout.setOnClickListener(this);
        findViewById(R.id.photo_unhide).setOnClickListener(this);
        findViewById(R.id.photo_delete).setOnClickListener(this);
        photoView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        database = new DatabaseHelper(this);
    }

    private void loadPhotos() {
        photos.clear();
        photos.addAll(VaultFiles.list(StoragePaths.photoDir));
        adapter = new PhotoAdapter(this, photos);
        photoView.setAdapter(adapter);
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        photoView.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // Leaves selection mode: nothing selected, the add button back, select-all hidden.
    private void clearSelection() {
        selectedPhotos.clear();
        PhotoAdapter.selectionMode = false;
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
        if (view.getId() == R.id.floating_btn_photo) {
            AdHelper.showInterstitial(this, new Intent(Photos_Act.this, Folder_Photo_Act.class), 0);
            return;
        }
        for (PhotoItem photo : selectedPhotos) {
            if (view.getId() == R.id.photo_unhide) {
                VaultFiles.unhide(this, database, new File(photo.getPath()), Environment.DIRECTORY_PICTURES);
            } else {
                VaultFiles.toRecycleBin(this, database, new File(photo.getPath()));
            }
        }
        clearSelection();
        loadPhotos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectAllItem = menu.findItem(R.id.select);
        selectAllItem.setVisible(PhotoAdapter.selectionMode);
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
                selectedPhotos.clear();
                selectedPhotos.addAll(photos);
                allSelected = true;
                item.setIcon(getResources().getDrawable(R.drawable.iv_select));
            }
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (PhotoAdapter.selectionMode) {
            clearSelection();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPhotos();
    }

    @Override
    protected void onDestroy() {
        clearSelection();
        super.onDestroy();
    }
}
