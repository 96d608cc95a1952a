/*
 * Hosts a two-tab screen, Photos and Videos, whose pages come from TabPagerAdapter inside a
 * ViewPager. The tab strip and the pager are linked in both directions. onCreate sets the title
 * and up arrow on the window's own action bar before building them.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldaza.dialervault.R;

import app.adapter.TabPagerAdapter;

public class Drivefolder_Act extends AppCompatActivity {
    private TabLayout tabLayout;
    public ViewPager viewPager;

    private void bindViews()
    {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        TabLayout.Tab mPhotos = tabLayout.newTab();
        mPhotos.setText("Photos");
        tabLayout.addTab(mPhotos);

        TabLayout.Tab mVideos = tabLayout.newTab();
        mVideos.setText("Videos");
        tabLayout.addTab(mVideos);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count is read from the tab strip, so it is 2 here; adding another tab above
        // would change it.
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());

        viewPager.setAdapter(mAdapter);
        // Swiping the pager moves the selected tab, and the tab listener below moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivefolder);

        setTitle("Drive Folder");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();
        // Zero elevation removes the action bar's shadow, so the bar sits flush with the tab strip
        // beneath it.
        getSupportActionBar().setElevation(0.0f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return false;
    }
}
