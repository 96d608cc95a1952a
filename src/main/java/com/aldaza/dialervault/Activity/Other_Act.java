/*
 * Lists the "other" password entries kept in the database in a vertical RecyclerView, or shows an
 * empty placeholder when there are none. Entries are read in bindViews and read again on every
 * resume, so records added in the add screen show up on return, and setupList rebuilds the adapter
 * each time. The add button opens Add_Other_Act with type 0 through the interstitial helper, and a
 * banner ad is placed in onCreate.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.PreferenceStore;

import app.adapter.OtherAdapter;
import app.database.DatabaseHelper;
import app.model.OtherItem;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Other_Act extends AppCompatActivity implements View.OnClickListener {
    // Static field; each onCreate overwrites it with that instance's placeholder view.
    public static LinearLayout emptyView;
    private DatabaseHelper dbHelper;
    private RecyclerView recyclerView;
    private FloatingActionButton addButton;
    LinearLayout adContainer;


    // Shared by bindViews, onResume and the adapter; it is cleared and refilled in place rather
    // than replaced.
    ArrayList<OtherItem> items = new ArrayList<>();

    // Builds a new adapter and layout manager on each call; with zero items only the placeholder
    // is visible and the old adapter stays attached but hidden.
    private void setupList() {
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            OtherAdapter otherAdapter = new OtherAdapter(this, items);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(otherAdapter);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setupClickListeners() {
        addButton.setOnClickListener(this);
    }

    // Must run before setupList and onResume, since it creates dbHelper; onResume then queries the
    // same rows again on first start.
    private void bindViews() {
        recyclerView = findViewById(R.id.other_recycler);
        emptyView = findViewById(R.id.no_other);
        addButton = findViewById(R.id.floating_btn_other);
        dbHelper = new DatabaseHelper(this);
        items.clear();
        items.addAll(dbHelper.getOthers());
    }

    public void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }

    // Each screen change from here goes through AdHelper.showInterstitial with the target intent
    // and 0, instead of a direct startActivity.
    public void openScreen(Intent intent) {

        AdHelper.showInterstitial(this, intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the add button registers this listener, so other ids are ignored.
        if (view.getId() == R.id.floating_btn_other) {
            Intent intent = new Intent(this, Add_Other_Act.class);
            // Type 0 is passed to the add screen as its mode.
            intent.putExtra("type", 0);
            openScreen(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_other);
        new PreferenceStore(this);
        setupToolbar("Others");
        bindViews();
        setupClickListeners();
        // Runs after bindViews so the list and both views are ready.
        setupList();
        adContainer = findViewById(R.id.admate);
        LinearLayout bannerAdmobContainer = findViewById(R.id.banner_container);
        // The banner needs both layouts found just above.
        AdHelper.showBannerAd(this, bannerAdmobContainer, adContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        // Reloads and redraws so entries added or removed on other screens are reflected.
        super.onResume();
        items.clear();
        items.addAll(dbHelper.getOthers());
        setupList();
    }
}
