package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.adapter.RecyclebinAdapter;
import app.database.DatabaseHelper;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The recycle bin: a grid of the deleted photos and videos, each with its file name as title and
 * its bin path. A long press starts selection (RecyclebinAdapter shares it through the statics
 * here), and the action bar restores the selected files or deletes them for good.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Recyclebin_Act extends AppCompatActivity implements View.OnClickListener {
    public static View itemsView;
    public static View emptyView;
    public static View actionLayout;
    public static MenuItem selectAllItem;
    public static ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    public static boolean isAllSelected = false;

    private DatabaseHelper database;
    private RecyclebinAdapter adapter;
    ArrayList<PhotoItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclebin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recycle Bin");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        itemsView = findViewById(R.id.bin_recycler);
        emptyView = findViewById(R.id.no_bin);
        actionLayout = findViewById(R.id.bin_selection);
        findViewById(R.id.bin_restore).setOnClickListener(this);
        findViewById(R.id.bin_delete).setOnClickListener(this);
        ((RecyclerView) itemsView).setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        database = new DatabaseHelper(this);
    }

    private void loadItems() {
        items.clear();
        items.addAll(VaultFiles.list(StoragePaths.trashDir));
        adapter = new RecyclebinAdapter(this, items);
        ((RecyclerView) itemsView).setAdapter(adapter);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        itemsView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // Leaves selection mode: nothing selected, the action bar and select-all hidden.
    private void clearSelection() {
        selectedItems.clear();
        RecyclebinAdapter.selectionMode = false;
        isAllSelected = false;
        actionLayout.setVisibility(View.GONE);
        if (selectAllItem != null) {
            selectAllItem.setVisible(false);
            selectAllItem.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bin_restore) {
            for (PhotoItem item : selectedItems) {
                VaultFiles.restore(this, database, new File(item.getPath()));
            }
            clearSelection();
            loadItems();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure,you want to delete the selected files?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (PhotoItem item : selectedItems) {
                    VaultFiles.deleteForGood(database, new File(item.getPath()));
                }
                clearSelection();
                loadItems();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("cancel", null);
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectAllItem = menu.findItem(R.id.select);
        selectAllItem.setVisible(RecyclebinAdapter.selectionMode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.select) {
            if (isAllSelected) {
                clearSelection();
            } else {
                selectedItems.clear();
                selectedItems.addAll(items);
                isAllSelected = true;
                item.setIcon(getResources().getDrawable(R.drawable.iv_select));
            }
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (RecyclebinAdapter.selectionMode) {
            clearSelection();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    @Override
    protected void onDestroy() {
        clearSelection();
        super.onDestroy();
    }
}
