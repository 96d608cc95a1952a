/*
 * Uploads the vault's photo and video files to the Google Drive of the last signed-in account,
 * then stops. It builds a Drive client whose credential is limited to files this app created or
 * opened. One worker thread then walks the photo folder and after it the video folder. Every file
 * whose name Drive does not already show is uploaded. Photos go under the folder id stored as the
 * intruder file id, and videos under the verify file id. Each check and upload is awaited before
 * the next one starts, so files go up one at a time.
 */
package com.aldaza.dialervault.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.DriveUploader;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.Collections;

/**
 * Background sync started by Prefrancemanager: uploads each vault photo and video that Drive does
 * not hold yet, as the hide screens do for a single file, then stops.
 */
public class Background_Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // With no account there is nothing to authorize, so the service stops at once and asks not
        // to be restarted.
        if (account == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        // The credential is tied to the signed-in account, so its tokens and the files it sees
        // belong to that user.
        credential.setSelectedAccount(account.getAccount());
        DriveUploader uploader = new DriveUploader(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setApplicationName(getString(R.string.app_name1)).build());
        // Tasks.await blocks the calling thread, so the sync runs on its own thread and
        // onStartCommand returns at once.
        new Thread(() -> {
            sync(uploader, StoragePaths.photoDir, Prefrancemanager.getIntruderFileId());
            sync(uploader, StoragePaths.videoDir, Prefrancemanager.getVerifyFileId());
            // Reached after both folders, whether or not single files failed.
            stopSelf();
        }).start();
        return START_NOT_STICKY;
    }

    private void sync(DriveUploader uploader, String dir, String parentId) {
        // listFiles gives null for a missing or unreadable folder, and that folder is then
        // skipped.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // The check matches by name anywhere in the user's Drive, not by parent folder, so
                // a file of the same name in any folder counts as present.
                if (!Tasks.await(uploader.checkFileExists(file.getName()))) {
                    Tasks.await(uploader.uploadFile(file.getName(), file.getPath(), parentId));
                }
            } catch (Exception e) {
                // A failed check or upload is logged and the loop goes on to the next file.
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
