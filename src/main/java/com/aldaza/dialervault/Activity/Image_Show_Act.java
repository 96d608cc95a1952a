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
    public static Toolbar toolbar;
    public DatabaseHelper dbHelper;
    public ArrayList<PhotoItem> photos;
    public ViewPager viewPager;
    public ImageSlideAdapter adapter;
    private int position;
    private int type;
    // Reloaded from the database on every unhide, so it never holds stale records between taps.
    ArrayList<FileRecord> hiddenItems = new ArrayList<>();
    Boolean unhidden = Boolean.FALSE;

    // Must run after setContentView and after photos and position are read, because the adapter,
    // the start page and the title all use them.
    private void initViews() {
        dbHelper = new DatabaseHelper(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.image_viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        adapter = new ImageSlideAdapter(this, photos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        setTitle(photos.get(position).getName());
        // Every a() call retitles from page i, shows the toolbar and queues its own 3000 ms hide.
        // Calls in quick succession stack several hide timers.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Image_Show_Act.this.setTitle(photos.get(i).getName());
                toolbar.setVisibility(View.VISIBLE);
                // Hide the toolbar again shortly after the page moves
                new Handler().postDelayed(new Runnable() {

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
    public boolean moveFile(File file, File file2) {
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        try {
            FileChannel fileChannel;
            FileChannel fileChannel2 = null;
            if (file.renameTo(file2)) {
                // Drop the old path from the media index
                if (!file.getPath().contains("'")) {
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data='" + file.getPath() + "'", null);
                }
                // Null channels tell the closing step at the end that the rename path opened
                // nothing.
                fileChannel = null;
                fileChannel2 = null;
            } else {
                // Rename failed, so copy the file and delete the source
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                fileChannel = new FileInputStream(file).getChannel();
                try {
                    fileChannel2 = new FileOutputStream(file2).getChannel();
                    fileChannel2.transferFrom(fileChannel, 0, fileChannel.size());
                    fileChannel.close();
                    // The source is deleted only after the transfer returns without throwing.
                    file.delete();
                } catch (Throwable th) {
                    fileChannel.close();
                    if (fileChannel2 != null) {
                        fileChannel2.close();
                    }
                    throw th;
                }
            }
            // Runs after both rename and copy, so the new path is indexed either way.
            MediaScannerConnection.scanFile(this, new String[]{file2.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri2) {
                    Log.i("ExternalStorage", "Scanned " + str + ":" + uri2);
                }
            });
            // In the copy path the input channel is already closed; closing a closed channel again
            // has no effect.
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (fileChannel2 != null) {
                fileChannel2.close();
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_show);
        // A missing "pos" opens the first photo; a missing "type" behaves like type 0.
        position = getIntent().getIntExtra("pos", 0);
        photos = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("photodata");
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hide, menu);
        int type2 = type;
        if (type2 == 0) {
            menu.findItem(R.id.menu_unhide).setVisible(true);
        } else if (type2 == 1) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
        } else if (type2 == 2) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
            return true;
        } else {
            return true;
        }
        menu.findItem(R.id.menu_delete).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only this id goes back; every path of this method returns false.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
        } else if (itemId == R.id.menu_delete) {
            AlertDialog.Builder aVar = new AlertDialog.Builder(this);
            aVar.setTitle("Delete");
            aVar.setMessage("Are you sure,you want to delete this photo?");
            aVar.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    // The page is read when Delete is confirmed, not when the dialog opened.
                    File file = new File(photos.get(viewPager.getCurrentItem()).getPath());

                    // A photo that could not be moved stays, and nothing is recorded.
                    if (!moveFile(file, new File(StoragePaths.trashDir + "/" + photos.get(viewPager.getCurrentItem()).getName()))) {
                        return;
                    }
                    DeletedRecord deletedRecord = new DeletedRecord();
                    String valueOf = String.valueOf(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
                    // The name is read before removal, because removing the photo shifts the
                    // current index onto the next one.
                    deletedRecord.setName(photos.get(viewPager.getCurrentItem()).getName());
                    deletedRecord.setDate(valueOf);
                    dbHelper.addDeletedRecord(deletedRecord);
                    photos.remove(photos.get(viewPager.getCurrentItem()));
                    // Setting the same adapter again makes the pager rebuild its pages from the
                    // shortened list. Removing the last photo closes the screen.
                    viewPager.setAdapter(adapter);
                    if (photos.size() == 0) {
                        finish();
                    }

                    dialogInterface.dismiss();
                }
            });
            aVar.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            aVar.create().show();
        } else if (itemId == R.id.menu_unhide) {
            hiddenItems.clear();
            hiddenItems.addAll(dbHelper.getHiddenFiles());
            File file = new File(photos.get(viewPager.getCurrentItem()).getPath());
            unhidden = Boolean.valueOf(false);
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
                    unhidden = Boolean.valueOf(true);
                    dbHelper.deleteHiddenFile(hiddenItems.get(i).getName());
                    photos.remove(viewPager.getCurrentItem());
                    break;
                } else {
                    i++;
                }
            }
            if (!unhidden.booleanValue()) {

                // With no hidden record for the name, the file goes to the public Pictures folder
                // under the same name.
                if (!moveFile(file, new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                                file.getName()))) {
                    return false;
                }
                photos.remove(viewPager.getCurrentItem());

            }

            viewPager.setAdapter(adapter);
            if (photos.size() == 0) {
                finish();
            }

        } else {
            return false;
        }
        return false;
    }
}
