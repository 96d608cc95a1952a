/*
 * Shows the saved debit/credit cards from DatabaseHelper in a vertical RecyclerView, or an
 * empty-state layout when none are stored. onCreate sets up the toolbar, loads mCardList through
 * bindViews, attaches the click handler and then runs updateView. onResume reloads the same list
 * from the database and redraws it, so a card saved in Add_Card_Act shows up on return. The
 * floating button's intent goes to AdHelper.showInterstitial instead of being started here.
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

import app.adapter.CardAdapter;
import app.database.DatabaseHelper;
import app.model.CardItem;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Card_Act extends AppCompatActivity implements View.OnClickListener  {

    private FloatingActionButton mCardAdd;
    private RecyclerView mCardView;
    // Holds the cards being shown. It is cleared before each reload, so a refill replaces the
    // contents rather than appending to them.
    ArrayList<CardItem> mCardList = new ArrayList<>();
    private DatabaseHelper mDatabase;
    // Because this field is static, it holds the layout found by the most recent bindViews call of
    // any Card_Act instance.
    public static LinearLayout noCardLayout;
    LinearLayout adContainer;

    private void bindViews() {
        mCardView = findViewById(R.id.card_recycler);
        noCardLayout = findViewById(R.id.no_card);
        mCardAdd = findViewById(R.id.floating_btn_card);
        mDatabase = new DatabaseHelper(this);
        mCardList.clear();
        mCardList.addAll(mDatabase.getCards());
    }

    private void setupListeners() {
        mCardAdd.setOnClickListener(this);
    }

    private void updateView() {
        // The list size decides the view. With three cards, the recycler shows and gets a fresh
        // adapter. With zero, the recycler is hidden and the empty layout shows, while any earlier
        // adapter stays attached.
        if (mCardList.size() > 0) {
            mCardView.setVisibility(View.VISIBLE);
            noCardLayout.setVisibility(View.GONE);

            CardAdapter adapter = new CardAdapter(Card_Act.this, mCardList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Card_Act.this, RecyclerView.VERTICAL, false);
            mCardView.setLayoutManager(mLayoutManager);
            mCardView.setAdapter(adapter);
        } else {
            noCardLayout.setVisibility(View.VISIBLE);
            mCardView.setVisibility(View.GONE);
        }
    }

    public void setupToolbar(String mTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tinting comes after the calls above, since the up-arrow drawable is only in place once
        // home-as-up has been enabled.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }

    public void openActivity(final Intent intent) {
        // The intent is handed to AdHelper rather than started here, so the launch happens through
        // that helper.
        AdHelper.showInterstitial(this, intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the add button's id is matched; clicks from any other view fall through the switch
        // and do nothing.
        switch (v.getId()) {
            case R.id.floating_btn_card:
                Intent intent = new Intent(Card_Act.this, Add_Card_Act.class);
                intent.putExtra("type", 0);

                openActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        new PreferenceStore(Card_Act.this);
        setupToolbar("Debit/Credit Card");

        bindViews();
        setupListeners();
        updateView();

        LinearLayout mBanner = findViewById(R.id.banner_container);
        adContainer = findViewById(R.id.admate);

        AdHelper.showBannerAd(this, mBanner, adContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        // The toolbar up arrow is treated as a back press. False is returned for every item,
        // including home.
        if (idItem == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first start this repeats the load already done in onCreate. Clearing first keeps each
        // card from appearing twice.
        mCardList.clear();
        mCardList.addAll(mDatabase.getCards());
        updateView();
    }
}
