/*
 * Home screen that opens Videos_Act, Photos_Act, Note_Act, Contact_Act, Recyclebin_Act and
 * Password_Act from cards, and uses a camera card to capture a photo or video straight into the
 * vault. Cards that need permissions store a code in pendingAction, then either open their screen
 * at once or request permissions; onRequestPermissionsResult replays that code once everything is
 * granted. Capture runs through showCameraDialog, launchCapture and createMediaFile, which saves
 * the output file name in preferences so onActivityResult can delete the empty file when capture
 * is cancelled. Most navigation goes through startScreen, which hands the intent to AdHelper.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAdLayout;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.PreferenceStore;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Home_Act extends AppCompatActivity implements View.OnClickListener {

    ImageView cameraButton;
    CardView notesCard, contactsCard, recycleBinCard, passwordCard, videoCard, photoCard;
    public Dialog cameraDialog;
    RelativeLayout admobLayout;
    NativeAdLayout fbNativeAdLayout;
    LinearLayout adLayout;
    LinearLayout settingButton, privateBrowserButton;
    // Hold the file and directory made by the latest createMediaFile call.
    File capturedFile, storageDir;
    // Absolute path of the latest capture target, whether photo or video.
    String currentPhotoPath;



    private void initExtras() {
    }

    // Sets the title from resources and wires the settings and private browser buttons to this
    // activity's onClick.
    private void setupTitleAndButtons() {

        //get app name dynamic display
        setTitle(getResources().getString(R.string.app_name_sort));

        //for click events
        settingButton = findViewById(R.id.setting);
        privateBrowserButton = findViewById(R.id.private_browser);
        settingButton.setOnClickListener(this);
        privateBrowserButton.setOnClickListener(this);
    }

    // mediaType 0 creates a .jpg in photoDir and 1 creates a .mp4 in videoDir. The name is saved
    // in preferences so onActivityResult can delete the file on cancel. createTempFile puts
    // generated characters between prefix and suffix, so names stay unique within the same second.
    // Any other mediaType returns the previously created file.
    private File createMediaFile(int mediaType) throws IOException {

        // With the six-character Image_ or Video_ prefix, this 15-character stamp gives a
        // 21-character prefix ahead of createTempFile's generated part.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (mediaType == 0) {

            String imageFileName = "Image_";
            imageFileName += timeStamp;
            storageDir = new File(StoragePaths.photoDir);
            // The parent is created first, since mkdir below makes only the last directory level.
            if (!storageDir.getParentFile().exists()) {
                storageDir.getParentFile().mkdirs();
            }

            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            capturedFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            Prefrancemanager.setCoverImage(capturedFile.getName());

        } else if (mediaType == 1) {

            String imageFileName = "Video_";
            imageFileName += timeStamp;
            storageDir = new File(StoragePaths.videoDir);
            if (!storageDir.getParentFile().exists()) {
                storageDir.getParentFile().mkdirs();
            }

            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            capturedFile = File.createTempFile(imageFileName, ".mp4", storageDir);
            Prefrancemanager.setRecordVideo(capturedFile.getName());
        }

        // Set for videos as well, so it always holds the newest capture target.
        currentPhotoPath = capturedFile.getAbsolutePath();

        Log.e("TAG", "file is crete");
        Log.e("TAG", "mCurrentPhotoPath " + currentPhotoPath);

        return capturedFile;
    }

    // Only 0 (photo, request 100) and 1 (video, request 101) start a capture; any other value
    // returns and does nothing. The output file goes to the camera app as a FileProvider content
    // URI under the authority packageName + ".provider", so the camera writes directly into the
    // vault file.
    public void launchCapture(int mediaType) {

        if (mediaType != 0) {
            if (mediaType != 1) {
                return;
            }
            Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
            try {
                File file = createMediaFile(1);
                takeVideoIntent.putExtra("output", FileProvider.getUriForFile(getApplication().getApplicationContext(), getPackageName() + ".provider", file));
                startActivityForResult(takeVideoIntent, 101);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                File file = createMediaFile(0);
                takePictureIntent.putExtra("output", FileProvider.getUriForFile(getApplication().getApplicationContext(), getPackageName() + ".provider", file));
                startActivityForResult(takePictureIntent, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Builds a new dialog on every call. Each of the two options starts a capture and then
    // dismisses the dialog; the close icon only dismisses it.
    private void showCameraDialog() {

        // WideDialog style with a transparent window background, so only the layout's own drawing
        // shows.
        cameraDialog = new Dialog(this, R.style.WideDialog);
        cameraDialog.setContentView(R.layout.dialog_camera);
        cameraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout camera = cameraDialog.findViewById(R.id.dialog_camera);
        LinearLayout video = cameraDialog.findViewById(R.id.dialog_video);
        ImageView close = cameraDialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraDialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                video.setBackground(null);
                launchCapture(0);
                cameraDialog.dismiss();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                camera.setBackground(null);
                launchCapture(1);
                cameraDialog.dismiss();
            }
        });

        cameraDialog.show();
        // Not cancelable, so the back key and outside taps leave it open; only the close icon or
        // an option closes it.
        cameraDialog.setCancelable(false);
    }

    // Screens opened from the cards, the buttons and the permission result go through here,
    // passing AdHelper the intent and 0.
    public void startScreen(Intent intent) {
        AdHelper.showInterstitial(this, intent, 0);
    }

    // Request 100 is the photo capture and 101 the video capture started by launchCapture; other
    // codes are ignored. On success the matching list screen opens directly, without startScreen;
    // otherwise the file named in preferences is deleted.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file;
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 100) {
            if (requestCode == 101) {

                if (resultCode == RESULT_OK) {
                    Intent i = new Intent(Home_Act.this, Videos_Act.class);
                    startActivity(i);
                } else {

                    // capture cancelled: remove the empty file created for it
                    file = new File(StoragePaths.videoDir + "/" + Prefrancemanager.getRecordVideo());
                    // File.delete returns false for a missing file, so no existence check is
                    // needed here.
                    file.delete();
                }
            }

        } else {
            if (resultCode == RESULT_OK) {

                Intent i = new Intent(Home_Act.this, Photos_Act.class);
                startActivity(i);

            } else {
                file = new File(StoragePaths.photoDir + "/" + Prefrancemanager.getCoverImage());
                if (!file.exists()) return;
                file.delete();
            }

        }
    }

    //--------------- start overRide method --------------------------//

    @Override
    public void onBackPressed() {
        // Back always asks before leaving; Yes calls finishAffinity, which finishes this activity
        // and those below it in the task that share its affinity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View view) {

        // Only the settings and private browser buttons use this listener; the cards get their own
        // listeners in onCreate.
        switch (view.getId()) {
            case R.id.private_browser:
                startScreen(new Intent(Home_Act.this, Browser_Act.class));
                break;

            case R.id.setting:
                startScreen(new Intent(Home_Act.this, Setting_Act.class));
                break;
            default:

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_home_1);

        new PreferenceStore(Home_Act.this);

        setupTitleAndButtons();

        initExtras();

        videoCard = findViewById(R.id.card1);
        photoCard = findViewById(R.id.card2);
        cameraButton = findViewById(R.id.card3);
        notesCard = findViewById(R.id.card5);
        contactsCard = findViewById(R.id.card6);
        recycleBinCard = findViewById(R.id.card7);
        passwordCard = findViewById(R.id.card8);

        //---- init ad views ---//
        admobLayout = findViewById(R.id.admobad);
        fbNativeAdLayout = findViewById(R.id.fbnative);
        adLayout = findViewById(R.id.setad);

        AdHelper.showNativeAd(Home_Act.this, admobLayout, fbNativeAdLayout, adLayout);

        // pendingAction remembers the screen to open once permissions are granted
        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 is replayed as Videos_Act in onRequestPermissionsResult.
                pendingAction = 1;
                if (StoragePaths.hasPermissions(Home_Act.this)) {
                    startScreen(new Intent(Home_Act.this, Videos_Act.class));
                } else {
                    StoragePaths.requestPermissions(Home_Act.this);
                }

            }
        });

        photoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 2;

                if (StoragePaths.hasPermissions(Home_Act.this)) {
                    startScreen(new Intent(Home_Act.this, Photos_Act.class));
                } else {
                    StoragePaths.requestPermissions(Home_Act.this);
                }

            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 3;

                if (StoragePaths.hasPermissions(Home_Act.this)) {
                    showCameraDialog();
                } else {
                    StoragePaths.requestPermissions(Home_Act.this);
                }

            }
        });


        // Notes and passwords open without a permission check and set no pendingAction.
        notesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startScreen(new Intent(Home_Act.this, Note_Act.class));
            }
        });

        contactsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 5;

                if (StoragePaths.hasPermissions(Home_Act.this)) {
                    startScreen(new Intent(Home_Act.this, Contact_Act.class));
                } else {
                    StoragePaths.requestPermissions(Home_Act.this);
                }

            }
        });

        recycleBinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = 4;

                if (StoragePaths.hasPermissions(Home_Act.this)) {
                    startScreen(new Intent(Home_Act.this, Recyclebin_Act.class));
                } else {
                    StoragePaths.requestPermissions(Home_Act.this);
                }

            }
        });

        passwordCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startScreen(new Intent(Home_Act.this, Password_Act.class));
            }
        });
    }

    // Codes: 1 videos, 2 photos, 3 camera dialog, 4 recycle bin, 5 contacts. It is 0 until a card
    // is tapped and keeps its last value after use.
    int pendingAction = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 7 with a non-empty result is handled. The first four results must all
        // be granted; then pendingAction picks what to open, and code 0 opens nothing. Any denial
        // calls StoragePaths.showPermissionDenied instead.
        if (requestCode != 7 || grantResults.length <= 0) return;

        boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean contacts = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        boolean accounts = grantResults[2] == PackageManager.PERMISSION_GRANTED;
        boolean calendar = grantResults[3] == PackageManager.PERMISSION_GRANTED;

        if (storage && contacts && accounts && calendar) {

            if (pendingAction == 1) {
                startScreen(new Intent(Home_Act.this, Videos_Act.class));
            } else if (pendingAction == 2) {
                startScreen(new Intent(Home_Act.this, Photos_Act.class));
            } else if (pendingAction == 3) {
                showCameraDialog();
            } else if (pendingAction == 4) {
                startScreen(new Intent(Home_Act.this, Recyclebin_Act.class));
            } else if (pendingAction == 5) {
                startScreen(new Intent(Home_Act.this, Contact_Act.class));
            }

        } else {
            StoragePaths.showPermissionDenied(Home_Act.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
