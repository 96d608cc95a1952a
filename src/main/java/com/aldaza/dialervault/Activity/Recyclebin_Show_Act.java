/*
 * Shows recycle-bin items in a swipeable pager and lets the user delete or restore the item on
 * screen. onCreate reads the start index ("pos") and the item list ("videodata") from the intent,
 * then initViews wires the toolbar and database, and setupPager builds the adapter. The static
 * position field holds the current page: it is updated as the pager scrolls and read by both menu
 * actions. After a delete or a successful restore the item leaves the list. The pager is then
 * rebuilt, or, once the list is empty, Recyclebin_Act's static views switch to their empty state
 * and this screen finishes.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.Custom_ViewPager;
import com.aldaza.dialervault.Utils.StoragePaths;

import app.adapter.MediaPagerAdapter;
import app.database.DatabaseHelper;
import app.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ",
        "ClickableViewAccessibility"})
public class Recyclebin_Show_Act extends AppCompatActivity {
    // Static so the pager and toolbar can be reached from the dialog and pager callbacks without
    // an instance reference.
    public static Custom_ViewPager viewPager;
    // Index into videoList of the item currently shown. Menu actions act on this index, so it must
    // track the visible page.
    public static int position;
    public static Toolbar toolbar;
    // Supplied whole by the launching intent and shrunk in place as items are deleted or restored.
    public ArrayList<PhotoItem> videoList;
    public DatabaseHelper database;

    // Tries a rename first and falls back to copy-then-delete. Parent folders are created first so
    // either path has a target directory. Errors are printed, and false tells the caller that the
    // file did not move.
    private boolean moveFile(File oldLocation, File newLocation) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        if (!newLocation.getParentFile().exists()) {
            newLocation.getParentFile().mkdirs();
        }

        try {
            if (oldLocation.renameTo(newLocation)) {
                // The MediaStore selection embeds the path between single quotes, so a path that
                // itself contains a quote skips the index cleanup instead of producing a malformed
                // selection.
                if (!oldLocation.getPath().contains("\'")) {
                    this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=\'" + oldLocation.getPath() + "\'", null);
                }

                // A rename opens no channels, so the shared close step below has nothing to close
                // for this branch.
                inputChannel = null;
                outputChannel = null;
            } else {
                // Rename failed, so copy the file and delete the original
                if (!newLocation.exists()) {
                    newLocation.createNewFile();
                }

                inputChannel = (new FileInputStream(oldLocation)).getChannel();
                try {
                    outputChannel = (new FileOutputStream(newLocation)).getChannel();
                    // Copies inputChannel.size() bytes starting at offset 0, which covers the
                    // whole source file.
                    outputChannel.transferFrom(inputChannel, 0L, inputChannel.size());
                    inputChannel.close();
                    // The original is removed only after the transfer returned without throwing,
                    // so a failed copy leaves the source in place.
                    oldLocation.delete();
                } catch (Throwable error) {
                    if (inputChannel != null) {
                        inputChannel.close();
                    }
                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                    throw error;
                }
            }

            // Asks the media scanner to index the file at its new path. The callback only logs the
            // scanned path and URI.
            MediaScannerConnection.scanFile(this, new String[]{newLocation.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
                }
            });
            // Only the copy branch reaches here with an open output channel; its input channel was
            // already closed after the transfer.
            if (inputChannel != null) {
                inputChannel.close();
            }

            if (outputChannel != null) {
                outputChannel.close();
            }
            return true;
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return false;
    }

    private void initViews() {
        Recyclebin_Show_Act.viewPager = findViewById(R.id.recycle_viewpager);
        Recyclebin_Show_Act.toolbar = findViewById(R.id.toolbar);
        this.database = new DatabaseHelper(this);
        this.setSupportActionBar(Recyclebin_Show_Act.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        Recyclebin_Show_Act.toolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    // Decodes only the header, so no pixel memory is allocated. BitmapFactory reports -1 for width
    // and height when the data cannot be decoded, which is how videos and other non-images return
    // false. A null or missing file also gives false.
    public static boolean isValidImage(File imgFile) {
        if (imgFile != null && imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgFile.getPath(), options);
            return options.outWidth != -1 && options.outHeight != -1;
        } else {
            return false;
        }
    }

    // Does nothing on an empty list and leaves the old adapter in place. The delete and restore
    // paths call it again to rebuild the adapter over the shortened list.
    public void setupPager() {
        if (this.videoList.size() > 0) {
            MediaPagerAdapter mediaPagerAdapter = new MediaPagerAdapter(this, this.videoList);
            viewPager.setAdapter(mediaPagerAdapter);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setCurrentItem(position);
            viewPager.setOnPageChangeListener(new Custom_ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                // Title and position are refreshed on every scroll callback rather than in
                // onPageSelected, so they follow the page index the pager reports while the user
                // is dragging.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Recyclebin_Show_Act.toolbar.setVisibility(View.VISIBLE);
                    Recyclebin_Show_Act.this.setTitle(videoList.get(position).getTitle());
                    Recyclebin_Show_Act.position = position;
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recyclebin_show);
        // Missing "pos" falls back to the first item.
        Recyclebin_Show_Act.position = this.getIntent().getIntExtra("pos", 0);
        this.videoList = (ArrayList) this.getIntent().getSerializableExtra("videodata");
        this.initViews();
        this.setupPager();
        // Assumes the list is non-empty and that "pos" is within it; the pager's listener only
        // updates the title once scrolling starts.
        this.setTitle(this.videoList.get(Recyclebin_Show_Act.position).getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_hide, menu);
        // Reuses the hide menu and relabels its unhide entry, so that entry becomes the restore
        // action here.
        menu.findItem(R.id.menu_unhide).setTitle("Restore");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure,you want to delete this file?");
            // A permanent delete removes the file from disk and drops both its hidden-file record
            // and its recycle-bin record, each looked up by title.
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    (new File(Recyclebin_Show_Act.this.videoList.get(Recyclebin_Show_Act.position).getPath())).delete();
                    Recyclebin_Show_Act.this.database.deleteHiddenFile(Recyclebin_Show_Act.this.videoList.get(Recyclebin_Show_Act.position).getTitle());
                    Recyclebin_Show_Act.this.database.removeFromRecycleBin(Recyclebin_Show_Act.this.videoList.get(Recyclebin_Show_Act.position).getTitle());
                    Recyclebin_Show_Act.this.videoList.remove(Recyclebin_Show_Act.this.videoList.get(Recyclebin_Show_Act.position));
                    if (Recyclebin_Show_Act.this.videoList.size() > 0) {
                        // Updates the list screen's static views directly, so that screen shows
                        // the right state when this one closes.
                        Recyclebin_Act.itemsView.setVisibility(View.VISIBLE);
                        Recyclebin_Act.emptyView.setVisibility(View.GONE);
                        Recyclebin_Show_Act.this.setupPager();
                    } else {
                        Recyclebin_Act.itemsView.setVisibility(View.GONE);
                        Recyclebin_Act.emptyView.setVisibility(View.VISIBLE);
                        // The adapter is told its list is now empty before the activity finishes.
                        viewPager.getAdapter().notifyDataSetChanged();
                        Recyclebin_Show_Act.this.finish();
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (id == R.id.menu_unhide) {

            // The target folder depends on the item. A title containing "Intruder_" goes to the
            // intruder folder, for example "Intruder_5.jpg" becomes intruderPath/Intruder_5.jpg.
            // Otherwise a file that decodes as an image goes to the image folder, and anything
            // else goes to the video folder.
            File hideFile = new File(videoList.get(position).getPath());
            File restore;
            if (videoList.get(position).getTitle().contains("Intruder_")) {//intruder photo
                restore = new File(StoragePaths.intruderPath + "/" + videoList.get(position).getTitle());//intruder restore
            } else if (isValidImage(hideFile)) {//images
                restore = new File(StoragePaths.imagePath + "/" + videoList.get(position).getTitle());//image restore
            } else {//videos
                restore = new File(StoragePaths.videoPath + "/" + videoList.get(position).getTitle());//videos restore
            }
            // A file that could not be moved stays in the bin, with its record.
            if (!moveFile(hideFile, restore)) {
                return false;
            }
            // Unlike delete, a restore removes only the recycle-bin record and keeps the
            // hidden-file record.
            database.removeFromRecycleBin(videoList.get(position).getTitle());
            videoList.remove(videoList.get(position));
            if (videoList.size() > 0) {
                Recyclebin_Act.itemsView.setVisibility(View.VISIBLE);
                Recyclebin_Act.emptyView.setVisibility(View.GONE);
                setupPager();
            } else {
                Recyclebin_Act.itemsView.setVisibility(View.GONE);
                Recyclebin_Act.emptyView.setVisibility(View.VISIBLE);
                viewPager.getAdapter().notifyDataSetChanged();
                finish();
            }
        }

        // Every branch, handled or not, reports false to the framework.
        return false;
    }
}
