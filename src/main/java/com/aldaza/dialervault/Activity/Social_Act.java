/*
 * Shows the saved social entries from DatabaseHelper in a vertical RecyclerView, or an empty-state
 * layout when there are none. initViews loads the rows into socialList, onCreate renders them and
 * adds a banner ad, and onResume reloads and renders them again so entries added in Add_Social_Act
 * appear on return. The add button sends its Add_Social_Act intent through
 * AdHelper.showInterstitial.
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

import app.adapter.SocialAdapter;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.PreferenceStore;

import app.database.DatabaseHelper;
import app.model.SocialItem;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class
Social_Act extends AppCompatActivity implements View.OnClickListener {

    LinearLayout admobLayout;
    private FloatingActionButton addButton;
    // Static, so each new instance's initViews overwrites it.
    public static LinearLayout noSocialLayout;
    private RecyclerView socialRecycler;

    // Cleared and refilled from the database on every load; updateList reads it.
    ArrayList<SocialItem> socialList = new ArrayList<>();
    private DatabaseHelper socialDataSource;

    // Each non-empty call builds a new adapter and layout manager; with an empty list only the
    // visibility changes and any earlier adapter stays attached to the hidden recycler.
    private void updateList() {
        if (socialList.size() > 0) {
            socialRecycler.setVisibility(View.VISIBLE);
            noSocialLayout.setVisibility(View.GONE);
            SocialAdapter adapter = new SocialAdapter(this, socialList);
            socialRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            socialRecycler.setAdapter(adapter);
            return;
        }
        socialRecycler.setVisibility(View.GONE);
        noSocialLayout.setVisibility(View.VISIBLE);
    }

    private void setClickListeners() {
        this.addButton.setOnClickListener(this);
    }

    // Must run before onResume, which queries the socialDataSource created here.
    private void initViews() {
        this.socialList.clear();
        this.socialRecycler = findViewById(R.id.social_recycler);
        noSocialLayout = findViewById(R.id.no_social);
        this.addButton = findViewById(R.id.floating_btn_social);
        this.socialDataSource = new DatabaseHelper(this);
        for (SocialItem add : this.socialDataSource.getSocialList()) {
            this.socialList.add(add);
        }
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

    // Hands the intent to AdHelper.showInterstitial instead of starting it directly.
    public void startAdActivity(Intent intent) {
        AdHelper.showInterstitial(Social_Act.this, intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floating_btn_social) {
            Intent intent = new Intent(this, Add_Social_Act.class);
            intent.putExtra("type", 0);
            startAdActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_social);
        new PreferenceStore(this);
        setupToolbar("Social");

        initViews();
        setClickListeners();


        updateList();

        // admobLayout is assigned inline from R.id.admate and passed along with the banner
        // container.
        AdHelper.showBannerAd(Social_Act.this, (LinearLayout) findViewById(R.id.banner_container), admobLayout = findViewById(R.id.admate));
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home (up) acts as back, but false is returned even when it was handled.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.socialList.clear();
        for (SocialItem add : this.socialDataSource.getSocialList()) {
            this.socialList.add(add);
        }
        updateList();
    }




}
