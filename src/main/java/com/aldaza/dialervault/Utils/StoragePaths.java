/*
 * Every path is built from the external storage root once, when the class loads. Screens call
 * hasPermissions before opening a vault section, requestPermissions when it fails, and
 * showPermissionDenied when the user refuses. isVpnActive judges only by interface names and their
 * up state.
 */
package com.aldaza.dialervault.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The vault folders under external storage, the recovery questions and the storage-permission
 * helpers. The photo names (photoDir, hiddenPhotoDir, imagePath, photosPath) are one vault photo
 * folder, and the video names (videoDir, videoPath, videosPath) one vault video folder.
 */
public class StoragePaths {

    /**
     * The leading dot makes this a hidden folder by Unix naming, and the path is not recomputed if
     * the storage root changes later.
     */
    public static String vaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.CalculatorVault";

    public static String photoDir = vaultDir + "/Photos";
    /**
     * These aliases copy photoDir's value at load, so reassigning photoDir later would not move
     * them.
     */
    public static String hiddenPhotoDir = photoDir;
    public static String imagePath = photoDir;
    public static String photosPath = photoDir;

    public static String videoDir = vaultDir + "/Videos";
    public static String videoPath = videoDir;
    public static String videosPath = videoDir;

    /**
     * The recycle bin and the intruder folder sit beside the photo and video folders inside the
     * vault.
     */
    public static String trashDir = vaultDir + "/RecycleBin";
    public static String intruderPath = vaultDir + "/Intruder";

    // The spinner position is the stored question index, so the order must not change.
    public static String[] questions = {
            "What is your favourite food?",
            "What was the name of your first pet?",
            "What city were you born in?",
            "What is your mother's maiden name?",
            "What was the name of your first school?"
    };

    // Home_Act reads the results in this order: storage, contacts, accounts, calendar.
    static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CALENDAR
    };

    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            // A single missing permission fails the check, so all four must be granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity) {
        // Request code 7 comes back in onRequestPermissionsResult for this batch.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 7);
    }

    public static void showPermissionDenied(Activity activity) {
        Toast.makeText(activity, "Permission denied. Allow the permissions to open this section.", Toast.LENGTH_SHORT).show();
    }

    // A VPN shows up as a tunnel or point-to-point interface that is up.
    public static boolean isVpnActive() {
        try {
            // getNetworkInterfaces can throw, and then the catch below makes the answer false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // An interface that is down is skipped, so an up interface named tun0 returns true
                // and a down one does not.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
