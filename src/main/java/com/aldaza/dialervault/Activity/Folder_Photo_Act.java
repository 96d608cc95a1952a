/*
 * Loads the device's images from MediaStore on a background thread, groups them by bucket name for
 * a toolbar spinner, and shows the chosen group in a three-column grid. The selection state
 * (selectedPhotos, isSelectMode, selectMenuItem, hideButton) lives in public static fields, so it
 * outlives a single instance and any class can reach it. The select menu item fills the selection
 * with every photo in the current spinner view. The hide button moves each selected file into
 * StoragePaths.hiddenPhotoDir through moveFile, records it in the DatabaseHelper, and, when sync
 * is on, uploads it to Drive if no file of that name exists there yet.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.PorterDuff;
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
import android.widget.ArrayAdapter;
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
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.DriveUploader;
import com.aldaza.dialervault.Utils.PreferenceStore;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;

import app.adapter.DropdownSpinnerAdapter;
import app.adapter.PhotoAdapter2;
import app.database.DatabaseHelper;
import app.model.FileRecord;
import app.model.PhotoItem;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Folder_Photo_Act extends AppCompatActivity implements View.OnClickListener {
    // Shared static selection. It is cleared by a back press, by toggling select mode off, and
    // after a hide run. onDestroy resets only isSelectMode, not this list.
    public static ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    // Assigned in onCreateOptionsMenu; onBackPressed and onOptionsItemSelected change its icon and
    // visibility.
    public static MenuItem selectMenuItem;
    public static boolean isSelectMode = false;
    public static TextView hideButton;
    private Toolbar toolbar;
    private RecyclerView photoRecycler;
    private PhotoAdapter2 photoAdapter;
    private Spinner folderSpinner;
    private DatabaseHelper recordStore;
    private ProgressBar progressBar;
    private LinearLayout noPhotoLayout;
    LinearLayout adLayout;
    // Spinner entries. Index 0 is always "All Images" and the bucket names follow, so spinner
    // positions index straight into this list.
    ArrayList<String> folderNames = new ArrayList<>();
    // Rebuilt on each non-zero spinner selection; select mode copies from it when the spinner is
    // not at position 0.
    ArrayList<PhotoItem> filteredPhotos = new ArrayList<>();
    // Filled by the loader thread, then handed to the UI through onPhotosLoaded.
    ArrayList<PhotoItem> allPhotos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_photo);
        new PreferenceStore(this);
        initViews();
        setupSpinner();

        // adLayout is assigned inline here and passed along with the banner container.
        AdHelper.showBannerAd(this, findViewById(R.id.banner_container), adLayout = findViewById(R.id.admate));
    }

    private void setupSpinner() {
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<PhotoItem> photoItems;
                // Position 0 is the "All Images" entry, so allPhotos is shown unchanged. Any other
                // position keeps only exact bucket-name matches. For example, with ["All Images",
                // "Camera", "Screenshots"], position 2 keeps photos whose folder equals
                // "Screenshots".
                if (position != 0) {
                    filteredPhotos.clear();
                    for (int i = 0; i < allPhotos.size(); i++) {
                        // Photos with a null folder never match a bucket; they appear only under
                        // "All Images".
                        if (allPhotos.get(i).getFolder() != null && allPhotos.get(i).getFolder().equals(folderNames.get(position))) {
                            filteredPhotos.add(allPhotos.get(i));
                        }
                    }
                    photoItems = filteredPhotos;
                } else {
                    photoItems = allPhotos;
                }
                displayPhotos(photoItems);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        hideButton.setOnClickListener(this);
    }

    // Sets the spinner adapter only when photos exist. With none, the spinner and hide button are
    // hidden and the empty layout is shown.
    private void refreshFolderSpinner() {
        if (allPhotos.size() > 0) {
            folderSpinner.setVisibility(View.VISIBLE);
            hideButton.setVisibility(View.VISIBLE);
            noPhotoLayout.setVisibility(View.GONE);
            ArrayAdapter<String> adapter = new DropdownSpinnerAdapter(this, folderNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            folderSpinner.setAdapter(adapter);
            return;
        }
        folderSpinner.setVisibility(View.GONE);
        hideButton.setVisibility(View.GONE);
        noPhotoLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        recordStore = new DatabaseHelper(this);
        toolbar = findViewById(R.id.photo_toolbar);
        folderSpinner = toolbar.findViewById(R.id.navigationSpinner);
        photoRecycler = findViewById(R.id.local_photo_recycler);
        noPhotoLayout = findViewById(R.id.no_photo_folder);
        progressBar = findViewById(R.id.progress);
        hideButton = findViewById(R.id.photo_hide);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon exists here because home-as-up was enabled just above; it is tinted
        // to match the toolbar.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        // The progress bar stays visible until onPhotosLoaded hides it on the UI thread. All views
        // are found before the loader thread starts, because that thread later touches them.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {

            @Override
            public final void run() {
                loadPhotosFromMediaStore();
            }
        }).start();
    }

    // Moves a photo into the hidden folder. It tries a rename first. If the rename fails, for
    // example across storage volumes, it copies the bytes and deletes the source. Any exception is
    // printed, and then no record is inserted and false is returned.
    private boolean moveFile(File from, File to) {
        // The parent is created first so that both renameTo and createNewFile have a directory to
        // write into.
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        try {
            Boolean renameSuccess = from.renameTo(to);
            FileChannel source = null;
            FileChannel dest = null;
            if (renameSuccess) {
                // The path is spliced into a quoted selection string, and an apostrophe would end
                // the literal early. Such paths skip the MediaStore delete.
                if (!from.getPath().contains("'")) {
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data='" + from.getPath() + "'", null);
                }
            } else {
                // Rename failed: copy the content over and delete the original
                if (!to.exists()) {
                    to.createNewFile();
                }
                source = new FileInputStream(from).getChannel();
                dest = new FileOutputStream(to).getChannel();
                try {
                    // Copies from position 0 for the full source size. The source is closed before
                    // the original is deleted; dest stays open until the close further down.
                    dest.transferFrom(source, 0, source.size());
                    source.close();
                    from.delete();
                } catch (Throwable th) {
                    if (source != null) {
                        source.close();
                    }
                    if (dest != null) {
                        dest.close();
                    }
                    // The rethrow reaches the outer catch, so a failed copy returns false and no
                    // record is written.
                    throw th;
                }
            }
            // Both the old and the new path are scanned, so the media store updates its entry for
            // each location.
            MediaScannerConnection.scanFile(this, new String[]{from.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
                }
            });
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
            // The record keeps the hidden name and the original path.
            FileRecord fileRecord = new FileRecord();
            fileRecord.setName(to.getName());
            fileRecord.setPath(from.getPath());
            // Reached only after the rename or the copy succeeded.
            recordStore.insertHiddenFile(fileRecord);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // Runs on the worker thread started in initViews. Both lists are cleared first, so a second
    // call rebuilds them rather than appending. onPhotosLoaded is posted only when the query
    // returns a cursor.
    public void loadPhotosFromMediaStore() {
        allPhotos.clear();
        folderNames.clear();
        folderNames.add("All Images");
        File file = null;
        // Column order matters: size is read by the fixed index 4, not by name.
        String[] FILE_COLUMNS = {"_data", "title", "date_modified", "bucket_display_name", "_size", "date_added"};
        // Sorted by date taken, newest first. The grid and the spinner's bucket order follow this
        // order.
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILE_COLUMNS, null, null, "datetaken DESC");
        if (imageCursor != null) {
            while (imageCursor.moveToNext()) {
                String path = imageCursor.getString(imageCursor.getColumnIndex(FILE_COLUMNS[0]));
                String title = imageCursor.getString(imageCursor.getColumnIndex(FILE_COLUMNS[1]));
                if (title == null) {
                    title = "";
                }
                String dateModified = imageCursor.getString(imageCursor.getColumnIndex(FILE_COLUMNS[2]));
                String bucketName = imageCursor.getString(imageCursor.getColumnIndex(FILE_COLUMNS[3]));
                long size = imageCursor.getLong(4);
                String dateAdded = imageCursor.getString(imageCursor.getColumnIndex(FILE_COLUMNS[5]));
                file = null;
                try {
                    file = new File(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Buckets are added in first-seen order without duplicates, and null names are
                // skipped. A bucket is listed even when its file is missing on disk.
                if (!folderNames.contains(bucketName) && bucketName != null) {
                    folderNames.add(bucketName);
                }
                // Rows whose file no longer exists are left out of allPhotos.
                if (file != null && file.exists()) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTitle(title);
                    photoItem.setPath(path);
                    photoItem.setFolder(bucketName);
                    // The size is kept as a decimal string of bytes.
                    photoItem.setSize(String.valueOf(size));
                    photoItem.setDate(dateAdded);
                    photoItem.setLastModified(dateModified);
                    allPhotos.add(photoItem);
                }
            }
            imageCursor.close();
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    onPhotosLoaded();
                }
            });
        }
    }

    // Runs on the UI thread, after allPhotos and folderNames are complete.
    public void onPhotosLoaded() {
        progressBar.setVisibility(View.GONE);
        refreshFolderSpinner();
        displayPhotos(allPhotos);
    }

    // Builds a fresh adapter on each call, so the spinner's filter and the initial load both just
    // pass a list. The view cache size equals the item count, and an empty list shows the no-photo
    // layout.
    public void displayPhotos(ArrayList<PhotoItem> photos) {
        photoAdapter = new PhotoAdapter2(this, photos);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.setItemViewCacheSize(photos.size());
        photoRecycler.setHasFixedSize(true);
        photoRecycler.setDrawingCacheEnabled(true);
        photoRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        if (photos.size() == 0) {
            noPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            noPhotoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection, the first back press only leaves select mode and clears the selection,
        // which resets the button text to "Hide (0)". A second press closes the screen.
        if (selectedPhotos.size() != 0) {
            isSelectMode = false;
            selectMenuItem.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
            selectedPhotos.clear();
            selectMenuItem.setVisible(false);
            hideButton.setText("Hide (" + selectedPhotos.size() + ")");
            photoAdapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.photo_hide) {
            // The progress bar is shown again for every file and is not hidden afterwards.
            for (int j = 0; j < selectedPhotos.size(); j++) {
                progressBar.setVisibility(View.VISIBLE);
                File file = new File(selectedPhotos.get(j).getPath());
                String name = file.getName();
                // A name already in the vault gets a number in front, so that same-named photos
                // from different folders do not overwrite each other.
                for (int n = 1; new File(StoragePaths.hiddenPhotoDir + "/" + name).exists(); n++) {
                    // Example: if "a.jpg" is taken, "1_a.jpg" is tried next, then "2_a.jpg", and
                    // so on until a free name is found.
                    name = n + "_" + file.getName();
                }
                File to = new File(StoragePaths.hiddenPhotoDir + "/" + name);
                // A failed move shows a toast and skips sync for that file; the loop carries on
                // with the next one.
                if (!moveFile(file, to)) {
                    Toast.makeText(this, "Hide Failed", Toast.LENGTH_SHORT).show();
                    continue;
                }
                if (Prefrancemanager.getSyncOn()) {
                    final GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
                    // Credentials are limited to the drive.file scope for the last signed-in
                    // Google account.
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
                    credential.setSelectedAccount(googleSignInAccount.getAccount());
                    final DriveUploader driveManager = new DriveUploader(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setApplicationName(getResources().getString(R.string.app_name1)).build());
                    // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE; the
                    // Wi-Fi network info is read for the check below.
                    ConnectivityManager connect = (ConnectivityManager) getSystemService( "connectivity");
                    NetworkInfo activenetwork = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // With getSyncWifi off, the check and upload run on any connection. With it
                    // on, they run only when the Wi-Fi network is connected or connecting;
                    // otherwise the file stays local.
                    if (!Prefrancemanager.getSyncWifi()) {
                        driveManager.checkFileExists(to.getName()).addOnSuccessListener(new OnSuccessListener<Boolean>() {

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The listener runs when the existence Task completes, possibly
                                // after this loop has moved on. If Drive already holds that name,
                                // nothing is uploaded.
                                if (aBoolean.booleanValue()) {
                                    return;
                                }
                                Log.d("Data", "onSuccess: ====> Upload " + to.getName());
                                // Uploads under the hidden name. The value from
                                // Prefrancemanager.getIntruderFileId is passed as the third
                                // argument.
                                driveManager.uploadFile(to.getName(), to.getPath(), Prefrancemanager.getIntruderFileId());
                            }
                        });
                    } else {
                        if (activenetwork.isConnectedOrConnecting()) {
                            driveManager.checkFileExists(to.getName()).addOnSuccessListener(new OnSuccessListener<Boolean>() {

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if (aBoolean.booleanValue()) {
                                        return;
                                    }
                                    Log.d("Data", "onSuccess: ====> Upload " + to.getName());
                                    driveManager.uploadFile(to.getName(), to.getPath(), Prefrancemanager.getIntruderFileId());
                                }
                            });
                        }
                    }
                }
                // Reported as soon as the move succeeds, whether or not an upload was started or
                // finished.
                Toast.makeText(this, "Hide Successful", Toast.LENGTH_SHORT).show();
            }
            // The selection is cleared only after every file has been tried; AdHelper then takes
            // over.
            selectedPhotos.clear();
            AdHelper.showInterstitialOrFinish(this);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.select);
        // The select item starts hidden; onBackPressed and the toggle-off branch hide it again.
        selectMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        // isSelectMode is static, so it is reset here to keep a later instance from starting in
        // select mode.
        isSelectMode = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home button goes through onBackPressed, so the up arrow first clears an active
        // selection before leaving.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.select) {
                // Entering select mode selects everything in the current view. For example, with
                // the spinner on a bucket of 5 photos, the selection becomes those 5 and the
                // button reads "Hide (5)". Leaving clears the selection and hides the item.
                if (!isSelectMode) {
                    isSelectMode = true;
                    menuItem.setIcon(getResources().getDrawable(R.drawable.iv_select));
                    if (folderSpinner.getSelectedItemPosition() == 0) {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(allPhotos);
                    } else {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(filteredPhotos);
                    }
                } else {
                    isSelectMode = false;
                    menuItem.setIcon(getResources().getDrawable(R.drawable.iv_unselect));
                    selectedPhotos.clear();
                    selectMenuItem.setVisible(false);
                }
                hideButton.setText("Hide (" + selectedPhotos.size() + ")");
                photoAdapter.notifyDataSetChanged();
                // Returns false on every path, including after handling the select item.
                return false;
            }
        } else {
            onBackPressed();
        }
        return false;
    }
}
