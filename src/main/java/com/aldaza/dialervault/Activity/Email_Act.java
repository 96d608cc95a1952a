/*
 * Lists saved email entries from DatabaseHelper in a vertical RecyclerView, falling back to an
 * empty-state layout when there are none. onCreate sets up the toolbar, loads mEmailList in
 * bindViews, hooks up the floating add button and runs updateView, then fills the banner slot.
 * onResume reloads and redraws the list, so entries saved in Add_Email_Act appear when the user
 * comes back. The add button's intent is passed to AdHelper.showInterstitial rather than started
 * directly.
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

import app.adapter.EmailAdapter;
import app.database.DatabaseHelper;
import app.model.Email;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Email_Act extends AppCompatActivity implements View.OnClickListener {
    // Because this field is static, it keeps the layout found by the most recent bindViews call of
    // any Email_Act instance.
    public static LinearLayout noEmailLayout;
    private FloatingActionButton mailAdd;
    private RecyclerView recyclerView;
    private DatabaseHelper dataStore;
    ArrayList<Email> mEmailList = new ArrayList<>();

    LinearLayout adContainer;

    private void bindViews() {
        // The list is cleared before loading, so a repeated bindViews call replaces its contents
        // instead of extending them.
        mEmailList.clear();
        recyclerView = findViewById(R.id.email_recycler);
        noEmailLayout = findViewById(R.id.no_email);
        mailAdd = findViewById(R.id.floating_btn_email);
        dataStore = new DatabaseHelper(this);
        mEmailList.addAll(dataStore.getEmails());
    }

    private void setupListeners() {
        mailAdd.setOnClickListener(this);
    }

    private void updateView() {
        // The view is chosen by list size. With two emails, the recycler is shown with a newly
        // built adapter. With none, it is hidden behind the empty layout and keeps whatever
        // adapter it had before.
        if (mEmailList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noEmailLayout.setVisibility(View.GONE);

            EmailAdapter adapter = new EmailAdapter(Email_Act.this, mEmailList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Email_Act.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noEmailLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupToolbar(String mTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // These tints must follow the calls above, because the up-arrow drawable only exists after
        // home-as-up is enabled.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }

    public void openActivity(final Intent intent) {
        AdHelper.showInterstitial(this, intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the add button is matched here; clicks from any other view pass through the
            // switch unhandled.
            case R.id.floating_btn_email:
                Intent intent = new Intent(Email_Act.this, Add_Email_Act.class);
                intent.putExtra("type", 0);

                openActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        new PreferenceStore(Email_Act.this);
        setupToolbar("Email");

        bindViews();
        setupListeners();
        updateView();

        // The assignment inside the argument stores the admate layout in adContainer while also
        // passing it to AdHelper.
        AdHelper.showBannerAd(this, (LinearLayout) findViewById(R.id.banner_container), adContainer = findViewById(R.id.admate));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        if (idItem == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first start this repeats the load from onCreate. The clear keeps each email from
        // being listed twice.
        mEmailList.clear();
        mEmailList.addAll(dataStore.getEmails());
        updateView();
    }
}
