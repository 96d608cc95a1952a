/*
 * Lists the saved banks from DatabaseHelper in a vertical RecyclerView, or shows the empty-state
 * layout when there are none. onCreate binds the views, wires the add button and draws the list
 * once. onResume then reloads mBankList from the database and redraws, so changes made on
 * Add_Bank_Act appear on return. The floating button reaches Add_Bank_Act through openActivity,
 * which hands the intent to AdHelper. A banner is placed through AdHelper at creation.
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

import app.adapter.BankAdapter;
import app.database.DatabaseHelper;
import app.model.BankModel;

import java.util.ArrayList;

/**
 * The lint checks named here are suppressed for the whole class.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Bank_Act extends AppCompatActivity implements View.OnClickListener  {

    private FloatingActionButton mBankAdd;
    private RecyclerView mBankView;
    // Cleared and refilled in place by bindViews and onResume. The field itself is never
    // reassigned.
    ArrayList<BankModel> mBankList = new ArrayList<>();
    // Created in bindViews. onResume uses it and relies on onCreate having run first, which the
    // activity lifecycle ensures.
    private DatabaseHelper mDatabase;
    // Static and reassigned in every bindViews(), so it always refers to the layout of the most
    // recently created Bank_Act.
    public static LinearLayout noBankLayout;
    LinearLayout adContainer;

    private void bindViews() {
        mBankView = findViewById(R.id.bank_recycler);
        noBankLayout = findViewById(R.id.no_bank);
        mBankAdd = findViewById(R.id.floating_btn_bank);
        mDatabase = new DatabaseHelper(this);
        // Clearing first keeps the list an exact copy of the database rows, with no duplicates if
        // binding runs again.
        mBankList.clear();
        mBankList.addAll(mDatabase.getBanks());
    }

    private void setupListeners() {
        mBankAdd.setOnClickListener(this);
    }

    // Builds a fresh adapter on each call. With an empty list only visibility changes, and the
    // hidden RecyclerView keeps whatever adapter it had before.
    private void updateView() {
        // For example, two bank rows show the list and hide the empty layout. Zero rows do the
        // reverse.
        if (mBankList.size() > 0) {
            mBankView.setVisibility(View.VISIBLE);
            noBankLayout.setVisibility(View.GONE);

            BankAdapter adapter = new BankAdapter(Bank_Act.this, mBankList);
            // A new vertical LinearLayoutManager is set with each new adapter, so every redraw
            // starts from a fresh layout state.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Bank_Act.this, RecyclerView.VERTICAL, false);
            mBankView.setLayoutManager(mLayoutManager);
            mBankView.setAdapter(adapter);
        } else {
            noBankLayout.setVisibility(View.VISIBLE);
            mBankView.setVisibility(View.GONE);
        }
    }

    // Makes the toolbar the action bar with an up arrow, whose press onOptionsItemSelected turns
    // into onBackPressed.
    public void setupToolbar(String mTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Both icons are dereferenced directly, so this throws if the toolbar has no navigation or
        // overflow icon at this point.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }

    public void openActivity(final Intent intent) {
        // Every navigation from this screen passes through here, so AdHelper.showInterstitial
        // decides how the intent is run. The trailing 0 is passed as is.
        AdHelper.showInterstitial(this, intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the add button is handled. Any other clicked view falls through the switch and
            // does nothing.
            case R.id.floating_btn_bank:
                Intent intent = new Intent(Bank_Act.this, Add_Bank_Act.class);
                // This screen always sends "type" = 0.
                intent.putExtra("type", 0);

                openActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        // The instance is discarded; only its construction is needed here.
        new PreferenceStore(Bank_Act.this);
        setupToolbar("Bank");

        // bindViews() must run before setupListeners() and updateView(), because both read the
        // fields it assigns.
        bindViews();
        setupListeners();
        updateView();

        // Both containers come from activity_bank and are passed to AdHelper.showBannerAd, which
        // decides what goes into each.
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
        if (idItem == android.R.id.home) {
            // The up arrow behaves exactly like the system back button.
            onBackPressed();
        }
        // Returns false even for the home item, so the selection is always reported as unhandled.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume so banks added on the add screen appear on return. This also
        // runs right after onCreate, so the first start reads the database twice.
        mBankList.clear();
        mBankList.addAll(mDatabase.getBanks());
        updateView();
    }
}
