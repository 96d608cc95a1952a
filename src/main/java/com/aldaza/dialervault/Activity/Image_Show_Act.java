/*
 * Shows a list of photos passed in by the launching intent as a swipeable full-screen pager, with
 * a toolbar that reappears on each swipe and hides again after three seconds. The integer "type"
 * extra chooses which of the delete and unhide menu items are visible. Delete moves the current
 * photo into the trash folder and stores a DeletedRecord. Unhide moves it back to the path kept in
 * its hidden-file record, or into the public Pictures folder when no record matches. Both actions
 * go through moveFile, shrink the shared photos list, reset the adapter and close the screen once
 * the list is empty.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import androidx.viewpager.widget.ViewPager;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.StoragePaths;

import app.adapter.ImageSlideAdapter;
import app.database.DatabaseHelper;
import app.model.DeletedRecord;
import app.model.FileRecord;
import app.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Image_Show_Act extends AppCompatActivity {
    // Static, so the page listener and delayed runnables reach it through the class; each onCreate
    // overwrites it with that instance's toolbar.
    public static Toolbar toolbar;
    public DatabaseHelper dbHelper;
    // Read from the "photodata" extra; the same list object is handed to the adapter and shrunk in
    // place by delete and unhide.
    public ArrayList<PhotoItem> photos;
    public ViewPager viewPager;
    public ImageSlideAdapter adapter;
    // Starting page index from the "pos" extra, 0 when absent.
    private int position;
    // From the "type" extra: 0, 1 and 2 pick the menu items shown, and any other value leaves the
    // menu as inflated.
    private int type;
    // Refilled from the database on every unhide request before matching by name.
    ArrayList<FileRecord> hiddenItems = new ArrayList<>();
    // Becomes true only when a hidden record matched and the move back succeeded; when false,
    // unhide falls back to the Pictures folder.
    Boolean unhidden = Boolean.FALSE;

    // Needs photos and position already set, which onCreate does first; an empty list or an
    // out-of-range position makes photos.get throw here.
    private void initViews() {
        dbHelper = new DatabaseHelper(this);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.image_viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        adapter = new ImageSlideAdapter(this, photos);
        viewPager.setAdapter(adapter);
        // The page listener is only attached below, so the first title is set directly on the next
        // line.
        viewPager.setCurrentItem(position);
        setTitle(photos.get(position).getName());
        // Every onPageScrolled call retitles from the page, shows the toolbar and queues its own
        // 3000 ms hide.
        // Calls in quick succession stack several hide timers.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This position is the page at the left edge of the scroll and shadows the field
                // of the same name.
                Image_Show_Act.this.setTitle(photos.get(position).getName());
                toolbar.setVisibility(View.VISIBLE);
                // Hide the toolbar again shortly after the page moves
                new Handler().postDelayed(new Runnable() {

                    // The Handler was created on the thread running onPageScrolled, so this runs
                    // on that thread's looper after the delay.
                    public void run() {
                        toolbar.setVisibility(View.GONE);
                    }
                }, 3000);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    // Rename is tried first. If it fails, the file is copied through channels and the source
    // deleted. Any exception is printed, and false tells the caller that the file did not move.
    // Missing parent folders of the target are created first.
    public boolean moveFile(File from, File to) {
        // mkdirs creates the whole missing chain and its result is ignored; a failure shows up as
        // a failed rename and an exception in the copy.
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        try {
            FileChannel source;
            FileChannel dest = null;
            // renameTo returns false instead of throwing, for example when the target lies on
            // another storage volume, which sends the move down the copy branch.
            if (from.renameTo(to)) {
                // Drop the old path from the media index
                if (!from.getPath().contains("'")) {
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data='" + from.getPath() + "'", null);
                }
                // No channel is opened on this branch, and the nulls keep the shared close steps
                // below from running.
                source = null;
                dest = null;
            } else {
                // Rename failed, so copy the file and delete the source
                if (!to.exists()) {
                    to.createNewFile();
                }
                source = new FileInputStream(from).getChannel();
                try {
                    dest = new FileOutputStream(to).getChannel();
                    // Copies source.size() bytes into the target starting at position 0.
                    dest.transferFrom(source, 0, source.size());
                    source.close();
                    // The source file is deleted only after the transfer has returned; the target
                    // channel stays open until the shared close below.
                    from.delete();
                } catch (Throwable th) {
                    source.close();
                    if (dest != null) {
                        dest.close();
                    }
                    throw th;
                }
            }
            // Runs after either branch so the new path is indexed; the scan is asynchronous and
            // its result is only logged.
            MediaScannerConnection.scanFile(this, new String[]{to.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
                }
            });
            if (source != null) {
                source.close();
            }
            if (dest != null) {
                dest.close();
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // requestWindowFeature has to come before setContentView, and the extras have to be read
        // before initViews uses them.
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_show);
        position = getIntent().getIntExtra("pos", 0);
        // The launcher must supply a non-empty list under this key; initViews reads from it at
        // once.
        photos = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("photodata");
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hide, menu);
        if (type == 0) {
            menu.findItem(R.id.menu_unhide).setVisible(true);
        } else if (type == 1) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
        } else if (type == 2) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
            return true;
        } else {
            return true;
        }
        // Reached only for types 0 and 1.
        menu.findItem(R.id.menu_delete).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            super.onBackPressed();
        } else if (itemId == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure,you want to delete this photo?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    // The photo is taken from the pager's page at click time, not when the menu
                    // opened.
                    File file = new File(photos.get(viewPager.getCurrentItem()).getPath());

                    // A photo that could not be moved stays, and nothing is recorded.
                    if (!moveFile(file, new File(StoragePaths.trashDir + "/" + photos.get(viewPager.getCurrentItem()).getName()))) {
                        return;
                    }
                    DeletedRecord deletedRecord = new DeletedRecord();
                    // Day, month and four-digit year joined by slashes, in the default locale and
                    // time zone.
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
                    deletedRecord.setName(photos.get(viewPager.getCurrentItem()).getName());
                    deletedRecord.setDate(date);
                    dbHelper.addDeletedRecord(deletedRecord);
                    // The record above was filled from this same index, so the removed photo is
                    // the one just moved.
                    photos.remove(photos.get(viewPager.getCurrentItem()));
                    viewPager.setAdapter(adapter);
                    // The dialog is still dismissed below after finish is called.
                    if (photos.size() == 0) {
                        finish();
                    }

                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else if (itemId == R.id.menu_unhide) {
            // Matching goes by file name only, and the first record with an equal name wins.
            hiddenItems.clear();
            hiddenItems.addAll(dbHelper.getHiddenFiles());
            File file = new File(photos.get(viewPager.getCurrentItem()).getPath());
            unhidden = false;
            int i = 0;
            // Restore to the original location when the file is known
            while (true) {
                if (i >= hiddenItems.size()) {
                    break;
                } else if (file.getName().equals(hiddenItems.get(i).getName())) {
                    // A photo that could not be moved stays hidden, with its record.
                    if (!moveFile(file, new File(hiddenItems.get(i).getPath()))) {
                        return false;
                    }
                    unhidden = true;
                    // The record is removed by name once the file is back at its recorded path.
                    dbHelper.deleteHiddenFile(hiddenItems.get(i).getName());
                    photos.remove(viewPager.getCurrentItem());
                    break;
                } else {
                    i++;
                }
            }
            // With no matching record the photo goes to the public Pictures folder under the same
            // file name.
            if (!unhidden) {

                if (!moveFile(file, new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                                file.getName()))) {
                    return false;
                }
                photos.remove(viewPager.getCurrentItem());

            }

            // Resetting the same adapter makes the pager rebuild its pages from the shortened
            // list.
            viewPager.setAdapter(adapter);
            if (photos.size() == 0) {
                finish();
            }

        } else {
            return false;
        }
        // Handled items also return false here.
        return false;
    }
}
