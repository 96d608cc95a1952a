/*
 * Shows the five password categories (cards, social, email, other, bank), each with an item count
 * read from the database, and opens the matching list screen when a row is tapped. updateCounts
 * recomputes every count on create and again on each resume, so changes made in the category
 * screens appear on return. Navigation goes through the interstitial helper, and a native ad is
 * placed before the rows are bound.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.PreferenceStore;

import app.database.DatabaseHelper;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Password_Act extends AppCompatActivity {
    TextView cardCountText;
    TextView socialCountText;
    TextView emailCountText;
    TextView bankCountText;
    TextView otherCountText;
    RelativeLayout adContainer;
    NativeAdLayout nativeAdLayout;
    LinearLayout adSettingLayout;
    LinearLayout cardLayout;
    LinearLayout socialLayout;
    LinearLayout emailLayout;
    LinearLayout otherLayout;
    LinearLayout bankLayout;
    // Constructed during instance initialisation, before onCreate runs.
    DatabaseHelper dbHelper = new DatabaseHelper(this);


    // For each category a fresh list is loaded and its size written as text: three cards give "3
    // items", an empty list gives "0 item". The count views must be bound before this runs.
    private void updateCounts() {

        // A new list each call, so the clear below does nothing; only the size is used.
        ArrayList card_items = new ArrayList<>();
        card_items.clear();
        card_items.addAll(dbHelper.getCards());
        if (card_items.size() != 0) {
            cardCountText.setText(card_items.size() + " items");
        } else {
            cardCountText.setText("0 item");
        }


        ArrayList social_items = new ArrayList<>();
        social_items.clear();
        social_items.addAll(dbHelper.getSocialList());
        if (social_items.size() != 0) {
            // Only non-empty results force the count visible; the card count and empty results
            // keep their layout visibility.
            socialCountText.setVisibility(View.VISIBLE);
            socialCountText.setText(social_items.size() + " items");
        } else {
            socialCountText.setText("0 item");
        }

        ArrayList email_items = new ArrayList<>();
        email_items.clear();
        email_items.addAll(dbHelper.getEmails());
        if (email_items.size() != 0) {
            emailCountText.setVisibility(View.VISIBLE);
            emailCountText.setText(email_items.size() + " items");
        } else {
            emailCountText.setText("0 item");
        }

        ArrayList other_items = new ArrayList<>();
        other_items.clear();
        other_items.addAll(dbHelper.getOthers());
        if (other_items.size() != 0) {
            otherCountText.setVisibility(View.VISIBLE);
            otherCountText.setText(other_items.size() + " items");
        } else {
            otherCountText.setText("0 item");
        }


        ArrayList bank_items = new ArrayList<>();
        bank_items.clear();
        bank_items.addAll(dbHelper.getBanks());
        if (bank_items.size() != 0) {
            bankCountText.setVisibility(View.VISIBLE);
            bankCountText.setText(bank_items.size() + " items");
        } else {
            bankCountText.setText("0 item");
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

    public void openScreen(Intent intent) {

        // Each row tap goes through AdHelper.showInterstitial with the target intent and 0, not a
        // direct startActivity.
        AdHelper.showInterstitial(this, intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets full screen before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_password);
        setupToolbar("Passwords");
        new PreferenceStore(this);
        adContainer = findViewById(R.id.admobad);
        nativeAdLayout = findViewById(R.id.fbnative);
        adSettingLayout = findViewById(R.id.setad);
        // The native ad is requested before the rows and counts are bound.
        AdHelper.showNativeAd(this, adContainer, nativeAdLayout, adSettingLayout);
        // ll1 to ll5 map to cards, social, email, other and bank, and pass_count1 to pass_count5
        // follow the same order.
        cardLayout = findViewById(R.id.ll1);
        socialLayout = findViewById(R.id.ll2);
        emailLayout = findViewById(R.id.ll3);
        otherLayout = findViewById(R.id.ll4);
        bankLayout = findViewById(R.id.ll5);
        cardCountText = findViewById(R.id.pass_count1);
        socialCountText = findViewById(R.id.pass_count2);
        emailCountText = findViewById(R.id.pass_count3);
        otherCountText = findViewById(R.id.pass_count4);
        bankCountText = findViewById(R.id.pass_count5);
        // Must come after the count views are found, or setText would hit null fields.
        updateCounts();
        cardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openScreen(new Intent(Password_Act.this, Card_Act.class));
            }
        });
        socialLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openScreen(new Intent(Password_Act.this, Social_Act.class));
            }
        });
        emailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openScreen(new Intent(Password_Act.this, Email_Act.class));
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openScreen(new Intent(Password_Act.this, Other_Act.class));
            }
        });
        bankLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openScreen(new Intent(Password_Act.this, Bank_Act.class));
            }
        });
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
        super.onResume();
        // Also runs right after onCreate, so the counts are queried twice on first start.
        updateCounts();
    }
}
