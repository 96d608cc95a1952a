/*
 * Lists the device's videos from MediaStore in a three-column grid that can be filtered by folder,
 * and moves the chosen videos into the vault's video directory. initViews starts a background
 * thread that runs loadVideos. loadVideos fills allVideos and folderNames, then posts
 * showLoadedVideos to the UI thread to build the spinner and the grid. The spinner rebuilds the
 * grid either from allVideos or from a filteredVideos list for one folder, and the select menu
 * item copies whichever list is showing into the static selectedVideos. The hide button walks
 * selectedVideos and moves each file with moveVideoFile; for signed-in subscribers it also uploads
 * the file to Google Drive.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.android.gms.tasks.OnSuccessListener;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.DriveUploader;
import com.aldaza.dialervault.Utils.PreferenceStore;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;

import app.adapter.DropdownSpinnerAdapter;
import app.adapter.VideoAdapter2;
import app.database.DatabaseHelper;
import app.model.FileRecord;
import app.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Folder_Video_Act extends AppCompatActivity implements View.OnClickListener{

    private Spinner folderSpinner;
    private Toolbar toolbar;
    private RecyclerView videoRecycler;
    private LinearLayout noVideoLayout;
    private VideoAdapter2 videoAdapter;
    private ProgressBar progressBar;

    private DatabaseHelper dbHelper;

    LinearLayout adContainer;

    // Spinner entries: index 0 is the fixed "All Videos" label and each later index is a bucket
    // name, so a spinner position maps straight to an index in this list.
    ArrayList<String> folderNames = new ArrayList<>();

    // Videos of the folder picked in the spinner; rebuilt on each non-zero selection and read by
    // the select action.
    ArrayList<PhotoItem> filteredVideos = new ArrayList<>();
    // Every video row from the last MediaStore query whose file exists on disk, in descending
    // datetaken order.
    ArrayList<PhotoItem> allVideos = new ArrayList<>();

    // Static, so it outlives any one activity instance; onBackPressed, the select action and the
    // hide loop clear it, and the count on hideButton is taken from its size.
    public static ArrayList<PhotoItem> selectedVideos = new ArrayList<>();

    // Public static so code outside the activity can reach these without a reference to it;
    // selectMenuItem is set in onCreateOptionsMenu and hideButton in initViews, so both are null
    // before those run.
    public static MenuItem selectMenuItem;
    public static TextView hideButton;
    // Stays set across instances because it is static, which is why onDestroy resets it.
    public static boolean selectionMode;

    // Needs initViews to have run first, since it dereferences folderSpinner and hideButton.
    private void setupListeners() {
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // position 0 is the "All Videos" entry
                if (i != 0) {

                    // Filtering compares the bucket name exactly; a video with a null bucket never
                    // matches a folder and shows only under All Videos.
                    filteredVideos.clear();
                    for (int j = 0; j < allVideos.size(); j++) {
                        if (allVideos.get(j).getFolder() != null && allVideos.get(j).getFolder().equals(folderNames.get(i))) {
                            filteredVideos.add(allVideos.get(j));
                        }
                    }
                    showVideos(filteredVideos);
                } else {
                    showVideos(allVideos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        hideButton.setOnClickListener(this);
    }

    // Runs on the UI thread once loading ends. With no videos the spinner and hide button are
    // hidden and the empty view is shown; otherwise the spinner gets folderNames, whose first
    // entry selects the full list.
    private void setupFolderSpinner() {

        if (allVideos.size() > 0) {

            noVideoLayout.setVisibility(View.GONE);
            folderSpinner.setVisibility(View.VISIBLE);
            hideButton.setVisibility(View.VISIBLE);

            DropdownSpinnerAdapter arrayAdapter = new DropdownSpinnerAdapter(Folder_Video_Act.this, folderNames);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            folderSpinner.setAdapter(arrayAdapter);

        } else {

            folderSpinner.setVisibility(View.GONE);
            hideButton.setVisibility(View.GONE);

            noVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {

        dbHelper = new DatabaseHelper(this);

        toolbar = findViewById(R.id.video_toolbar);
        folderSpinner = toolbar.findViewById(R.id.navigationSpinner);
        videoRecycler = findViewById(R.id.local_video_recycler);
        noVideoLayout = findViewById(R.id.no_video_folder);
        progressBar = findViewById(R.id.progress);
        hideButton = findViewById(R.id.video_hide);

        // Set as the action bar first so the up arrow and the menu from onCreateOptionsMenu appear
        // on this toolbar.
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The spinner and grid stay empty until the background load posts its result; the progress
        // bar covers that gap.
        progressBar.setVisibility(View.VISIBLE);

        // The MediaStore query runs off the UI thread, and loadVideos hands its results back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                loadVideos();
            }
        }).start();
    }

    // Stores the hidden name and the original path, then moves the file. A failure is logged, its
    // record dropped, and passed to the caller as an IOException.
    private void moveVideoFile(File video, File hideVideo) throws IOException {

        // The vault directory is created on first use, since both renameTo and FileOutputStream
        // need the parent to exist.
        if (!hideVideo.getParentFile().exists()) {

            hideVideo.getParentFile().mkdirs();
        }

        try {
            FileRecord fileRecord = new FileRecord();
            fileRecord.setName(hideVideo.getName());
            fileRecord.setPath(video.getPath());
            // The record is written before the move starts; a failed move deletes it again.
            dbHelper.insertHiddenFile(fileRecord);
            FileChannel source = null;
            FileChannel destination = null;
            // renameTo is tried first because it moves the file without copying. It can fail, for
            // example across file systems, and that leads to the copy branch.
            if (video.renameTo(hideVideo)) {
                // On success the old MediaStore row is removed by its path so the gallery stops
                // listing it; a path containing an apostrophe skips this delete.
                if (!video.getPath().contains("'")) {
                    getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{video.getPath()});
                }
            } else {
                // rename failed: copy the file and delete the original
                if (!hideVideo.exists()) {
                    hideVideo.createNewFile();
                }
                source = new FileInputStream(video).getChannel();
                try {
                    destination = new FileOutputStream(hideVideo).getChannel();
                    // Copies source.size() bytes into the destination starting at position 0; the
                    // original is deleted only after the transfer returns.
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    video.delete();
                    // Both paths are rescanned so MediaStore can update its entries for the
                    // removed original and the new copy; the callbacks only log.
                    MediaScannerConnection.scanFile(this, new String[]{video.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
                        }
                    });
                    MediaScannerConnection.scanFile(this, new String[]{hideVideo.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
                        }
                    });
                } catch (Throwable th) {
                    if (source != null) {
                        source.close();
                    }
                    if (destination != null) {
                        destination.close();
                    }
                    throw th;
                }
            }

            // On the rename path both channels are still null; on the copy path the destination
            // channel is closed here.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        } catch (Throwable e) {
            // Any Throwable, errors included, ends up as an IOException, so onClick counts it as
            // one failed hide.
            e.printStackTrace();
            dbHelper.deleteHiddenFile(hideVideo.getName());
            throw new IOException(e);
        }
    }

    // Runs on the thread started by initViews. It resets both lists, reads every external video
    // row, and keeps only the rows whose file exists. If the query returns null, nothing is posted
    // back and the progress bar stays visible.
    public void loadVideos() {

        allVideos.clear();
        folderNames.clear();

        // Added before any bucket so it always sits at spinner position 0, which onItemSelected
        // and onOptionsItemSelected treat as the full list.
        folderNames.add("All Videos");

        String[] projection = new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_ADDED};

        // No selection arguments are passed, so every external video row is read, sorted by
        // datetaken with the newest first.
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");

        if (cursor != null) {

            File lastThumbnail = null;

            while (cursor.moveToNext()) {

                String path_data = cursor.getString(cursor.getColumnIndex(projection[0]));
                String filename_data = cursor.getString(cursor.getColumnIndex(projection[1]));

                // A null title becomes an empty string so that every item gets a non-null title.
                if (filename_data == null) {
                    filename_data = "";
                }


                String dateModified = cursor.getString(cursor.getColumnIndex(projection[2]));
                String bucketName = cursor.getString(cursor.getColumnIndex(projection[3]));
                // Read by the fixed index 4, which is SIZE only while the projection keeps its
                // current order.
                long imgSize = cursor.getLong(4);

                String date = cursor.getString(cursor.getColumnIndex(projection[5]));

                try {
                    // Each row's path is wrapped in a File so its existence can be checked below;
                    // rows whose file is gone are skipped.
                    lastThumbnail = new File(path_data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each bucket name is kept once, in the order it is first met; a null bucket adds
                // no spinner entry.
                if (!folderNames.contains(bucketName) && bucketName != null) {
                    folderNames.add(bucketName);
                }

                if (lastThumbnail != null) {

                    if (lastThumbnail.exists()) {

                        PhotoItem photoItem = new PhotoItem();

                        photoItem.setTitle(filename_data);
                        photoItem.setPath(path_data);
                        photoItem.setFolder(bucketName);
                        photoItem.setSize(String.valueOf(imgSize));
                        photoItem.setDate(date);
                        photoItem.setLastModified(dateModified);

                        allVideos.add(photoItem);
                    }
                }
            }

            cursor.close();

            // The lists were filled on this background thread, but views may only be touched on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    showLoadedVideos();
                }
            });
        }
    }

    // The spinner is set up first, and then the grid shows the full list.
    public void showLoadedVideos() {
        progressBar.setVisibility(View.GONE);
        setupFolderSpinner();
        showVideos(allVideos);
    }

    // Builds a fresh adapter for the given list on each call, so videoAdapter always belongs to
    // the list on screen. The view cache size equals the list length, so once an item view is made
    // it is kept rather than recycled.
    public void showVideos(ArrayList<PhotoItem> folders) {

        videoAdapter = new VideoAdapter2(Folder_Video_Act.this, folders);
        videoRecycler.setLayoutManager(new GridLayoutManager(Folder_Video_Act.this, 3, GridLayoutManager.VERTICAL, false));
        videoRecycler.setAdapter(videoAdapter);
        videoRecycler.setItemViewCacheSize(folders.size());
        videoRecycler.setHasFixedSize(true);
        videoRecycler.setDrawingCacheEnabled(true);
        videoRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // An empty folder list shows the same empty view as having no videos at all.
        if (folders.size() == 0) {
            noVideoLayout.setVisibility(View.VISIBLE);
        } else {
            noVideoLayout.setVisibility(View.GONE);
        }
    }

    // Back first clears a non-empty selection and resets the label to "Hide (0)"; only when
    // nothing is selected does it leave the screen.
    @Override
    public void onBackPressed() {

        if (selectedVideos.size() != 0) {
            selectionMode = false;
            selectMenuItem.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
            selectedVideos.clear();
            selectMenuItem.setVisible(false);
            hideButton.setText("Hide (" + selectedVideos.size() + ")");
            videoAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    // Handles only the hide button. The selected videos are moved one after another inside this
    // handler; a failure shows a toast and the loop goes on to the next video.
    public void onClick(View view) {

        if (view.getId() == R.id.video_hide) {

            progressBar.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedVideos.size(); i++) {

                File video = new File(selectedVideos.get(i).getPath());
                // The file name is kept; a name already in the vault gets a number in front, so
                // that two videos with the same name do not overwrite each other.
                String name = video.getName();
                // Example: with clip.mp4 and 1_clip.mp4 already in the vault, n reaches 2 and the
                // video is stored as 2_clip.mp4.
                for (int n = 1; new File(StoragePaths.videoDir + "/" + name).exists(); n++) {
                    name = n + "_" + video.getName();
                }
                File hideVideo = new File(StoragePaths.videoDir + "/" + name);
                try {

                    moveVideoFile(video, hideVideo); // move video into the hidden folder

                    // Drive upload happens only for subscribers who have signed in, and runs after
                    // the local move.
                    if (Prefrancemanager.getSubscription() && GoogleSignIn.getLastSignedInAccount(this) != null) {

                        // Copied to final locals so that the asynchronous listeners below can
                        // still use them after the loop has moved on.
                        final File file = hideVideo;
                        final GoogleSignInAccount accountinti = GoogleSignIn.getLastSignedInAccount(this);

                        // The drive.file scope limits the credential to files this app creates or
                        // opens.
                        GoogleAccountCredential oAuthData = GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
                        oAuthData.setSelectedAccount(accountinti.getAccount());

                        final DriveUploader uploader = new DriveUploader(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), oAuthData).setApplicationName(getResources().getString(R.string.app_name1)).build());

                        // Wi-Fi state is read once for each video, before the preference check
                        // decides whether it matters.
                        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                        // upload only if the file is not on Drive yet; with Wi-Fi-only sync, only when on Wi-Fi
                        if (!Prefrancemanager.getSyncWifi()) {

                            // checkFileExists completes later, so the upload starts after this
                            // video's success toast is shown; only a success listener is attached,
                            // so a failed check uploads nothing.
                            uploader.checkFileExists(file.getName()).addOnSuccessListener(new OnSuccessListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean flag) {
                                    if (!flag) {
                                        Log.d("Data", "onSuccess: ====> Upload " + file.getName());
                                        uploader.uploadFile(file.getName(), file.getPath(),   Prefrancemanager.getVerifyFileId());
                                    }
                                }
                            });
                        } else if (mWifi.isConnectedOrConnecting()) {

                            // The same check-then-upload as above, reached only when Wi-Fi is
                            // connected or connecting.
                            uploader.checkFileExists(file.getName()).addOnSuccessListener(new OnSuccessListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean flag) {
                                    if (!flag) {
                                        Log.d("Data", "onSuccess: ====> Upload " + file.getName());
                                        uploader.uploadFile(file.getName(), file.getPath(),   Prefrancemanager.getVerifyFileId());
                                    }
                                }
                            });
                        }
                    }

                    // Shown once per video that moveVideoFile moved.
                    Toast.makeText(this, "Hide Successful", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Hide Failed", Toast.LENGTH_SHORT).show();
                }
            }
            // The selection is cleared after the loop, whether or not each move worked.
            selectedVideos.clear();

            // Control then passes to AdHelper.showInterstitialOrFinish with this activity.
            AdHelper.showInterstitialOrFinish(Folder_Video_Act.this);
        }
    }


    // initViews must run before setupListeners, which attaches listeners to the spinner and hide
    // button that initViews finds.
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_folder_video);

        new PreferenceStore(Folder_Video_Act.this);

        initViews();

        setupListeners();

        LinearLayout ad = findViewById(R.id.banner_container);
        adContainer = findViewById(R.id.admate);

        AdHelper.showBannerAd(this, ad, adContainer);

    }

    // The select item starts hidden and is stored in the static field that onBackPressed and the
    // select action change.
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.select);
        selectMenuItem.setVisible(false);
        return true;
    }

    // selectionMode is static, so it is cleared here to keep the next instance from starting in
    // selection mode.
    @Override
    public void onDestroy() {
        selectionMode = false;
        super.onDestroy();
    }

    // Returns false for every item. Home goes through onBackPressed, so it also clears a selection
    // before leaving.
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.select:

                // Turning selection on selects every video currently shown: the full list at
                // spinner position 0, otherwise the filtered folder.
                if (!selectionMode) {
                    selectionMode = true;
                    item.setIcon(getResources().getDrawable(R.drawable.iv_select));

                    if (folderSpinner.getSelectedItemPosition() == 0) {
                        selectedVideos.clear();
                        selectedVideos.addAll(allVideos);
                    } else {
                        selectedVideos.clear();
                        selectedVideos.addAll(filteredVideos);
                    }
                } else {
                    selectionMode = false;
                    item.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
                    selectedVideos.clear();
                    selectMenuItem.setVisible(false);
                }

                // The label and grid are refreshed after either branch so that both match the new
                // selection.
                hideButton.setText("Hide (" + selectedVideos.size() + ")");
                videoAdapter.notifyDataSetChanged();
        }
        return false;
    }

}
