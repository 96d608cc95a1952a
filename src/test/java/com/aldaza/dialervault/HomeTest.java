/*
 * Robolectric tests drive the home screen through its section cards, the storage permission gate,
 * the back-press exit dialog and the camera shortcut, checking which activity each action starts.
 * Every test starts from a vault reset by Screens.clearVault. Tests that grant STORAGE first see
 * the cards open their sections directly, while the gate test leaves them ungranted and feeds
 * permission results back by hand. The started helper takes the next queued start from the
 * activity's shadow, so each click is paired with exactly one started check.
 */
package com.aldaza.dialervault;

import static com.aldaza.dialervault.Screens.click;
import static com.aldaza.dialervault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.aldaza.dialervault.Activity.Browser_Act;
import com.aldaza.dialervault.Activity.Contact_Act;
import com.aldaza.dialervault.Activity.Home_Act;
import com.aldaza.dialervault.Activity.Note_Act;
import com.aldaza.dialervault.Activity.Password_Act;
import com.aldaza.dialervault.Activity.Photos_Act;
import com.aldaza.dialervault.Activity.Recyclebin_Act;
import com.aldaza.dialervault.Activity.Setting_Act;
import com.aldaza.dialervault.Activity.Videos_Act;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before each test so files and state from an earlier test do not decide the outcome
        // of this one.
        Screens.clearVault();
    }

    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CALENDAR};

    static void grantStorage() {
        // Granted on the application shadow, so the home screen's own permission checks see them
        // as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls give successive
        // starts; if nothing was started it returns null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensEachSection() {
        grantStorage();
        Home_Act home = open(Home_Act.class);
        // cards and screens are parallel arrays: index i pairs a view id with the activity it must
        // open, for example index 6 pairs R.id.setting with Setting_Act. card3 opens the camera
        // dialog tested below.
        int[] cards = {R.id.card1, R.id.card2, R.id.card5, R.id.card6, R.id.card7, R.id.card8, R.id.setting, R.id.private_browser};
        Class<?>[] screens = {Videos_Act.class, Photos_Act.class, Note_Act.class, Contact_Act.class, Recyclebin_Act.class,
                Password_Act.class, Setting_Act.class, Browser_Act.class};
        // Each pass consumes the one start its click queued, so a wrong target fails on that exact
        // pair.
        for (int i = 0; i < cards.length; i++) {
            click(home, cards[i]);
            assertEquals(screens[i].getName(), started(home));
        }
    }

    @Test
    public void asksForTheStoragePermissionsBeforeAGatedSection() {
        // Storage is not granted here, so card2 must request permissions instead of opening
        // Photos_Act.
        Home_Act home = open(Home_Act.class);
        click(home, R.id.card2);
        assertEquals(7, shadowOf(home).getLastRequestedPermission().requestCode);
        // Drops anything already queued, so the null check below sees only starts caused by the
        // permission results.
        shadowOf(home).clearNextStartedActivities();

        // One result of -1 (PERMISSION_DENIED) among the four must start nothing.
        home.onRequestPermissionsResult(7, STORAGE, new int[]{0, 0, 0, -1});
        assertNull(shadowOf(home).getNextStartedActivity());
        // All four at 0 (PERMISSION_GRANTED) resumes the pending section, Photos_Act for card2.
        home.onRequestPermissionsResult(7, STORAGE, new int[]{0, 0, 0, 0});
        assertEquals(Photos_Act.class.getName(), started(home));
    }

    @Test
    public void exitDialogClosesTheApp() {
        Home_Act home = open(Home_Act.class);
        // A back press shows a confirmation dialog instead of finishing at once.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets posted work from the button run before finishing is checked.
        Screens.idle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraCaptureLandsInTheVault() {
        grantStorage();
        Home_Act home = open(Home_Act.class);
        // card3 shows a chooser dialog, not a new activity.
        click(home, R.id.card3);
        Dialog camera = ShadowDialog.getLatestDialog();
        camera.findViewById(R.id.dialog_camera).performClick();
        // The capture is started for a result, and its vault file already exists before any result
        // arrives.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        File photo = new File(StoragePaths.photoDir, Prefrancemanager.getCoverImage());
        assertTrue(photo.exists());

        // RESULT_OK keeps the file and opens Photos_Act.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Photos_Act.class.getName(), started(home));

        click(home, R.id.card3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // Read before the result, while getCoverImage names this second capture's file; a cancel
        // must delete it and leave the first photo in place.
        File cancelled = new File(StoragePaths.photoDir, Prefrancemanager.getCoverImage());
        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(cancelled.exists());
        assertTrue(photo.exists());
    }
}
