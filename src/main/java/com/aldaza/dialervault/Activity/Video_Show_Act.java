/*
 * Full-screen pager over a list of hidden videos passed in the intent, opened at the given
 * position. A page listener keeps currentPosition and the toolbar title in step with the shown
 * page. The menu unhides the current video to the public Movies directory, or moves it to the
 * recycle bin after a confirm dialog. On success the video is removed from the list and showPages
 * rebuilds the pager, closing the screen once the list is empty.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.adapter.VideoSlideAdapter;
import app.database.DatabaseHelper;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden videos in a pager, opened from VideoAdapter at "pos" of "videodata". The menu unhides
 * the shown video or deletes it to the recycle bin, as Image_Show_Act does for photos.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Video_Show_Act extends AppCompatActivity {
    // Static and reassigned in every onCreate, so these refer to the latest Video_Show_Act.
    public static Toolbar toolbar;
    public static ViewPager viewPager;
    // The page the menu actions apply to. It is set from the intent, updated on every page change
    // and clamped by showPages.
    public static int currentPosition;

    private ArrayList<PhotoItem> videos;
    private DatabaseHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        // Defaults to the first video when "pos" is missing.
        currentPosition = getIntent().getIntExtra("pos", 0);
        // The intent must carry a "videodata" list, because showPages reads it straight away.
        videos = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("videodata");
        database = new DatabaseHelper(this);

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.video_viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the index the unhide and delete actions use equal to the visible page.
                currentPosition = position;
            }

            // Titles the shown page once the pages are laid out and after each move, as
            // Image_Show_Act does.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                toolbar.setTitle(videos.get(viewPager.getCurrentItem()).getName());
            }
        });
        showPages();
    }

    // Rebuilds the pages from the list; an empty list closes the screen.
    private void showPages() {
        if (videos.isEmpty()) {
            finish();
            return;
        }
        // Clamps after a removal. For example, with 3 videos, deleting the one at index 2 leaves 2
        // videos, so currentPosition becomes min(2, 1) = 1.
        currentPosition = Math.min(currentPosition, videos.size() - 1);
        // A new adapter on each call drops the removed video from the pages.
        viewPager.setAdapter(new VideoSlideAdapter(this, videos));
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // "type" 2 only shows the videos, as Image_Show_Act does.
        if (getIntent().getIntExtra("type", 0) != 2) {
            getMenuInflater().inflate(R.menu.menu_hide, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the system back button.
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_unhide) {
            // A video that could not be moved stays.
            if (VaultFiles.unhide(this, database, new File(videos.get(currentPosition).getPath()), Environment.DIRECTORY_MOVIES)) {
                // Removal happens only after a successful unhide, so the list and the folder stay
                // in step.
                videos.remove(currentPosition);
                showPages();
            }
        } else if (item.getItemId() == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure,you want to delete this video?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The file is moved to the bin and removed from the pager only if the move
                    // reports success. The dialog closes in either case.
                    if (VaultFiles.toRecycleBin(Video_Show_Act.this, database, new File(videos.get(currentPosition).getPath()))) {
                        videos.remove(currentPosition);
                        showPages();
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("cancel", null);
            builder.create().show();
        }
        // Returns false even for handled items.
        return false;
    }
}
