package com.aldaza.dialervault;

import static com.aldaza.dialervault.Screens.click;
import static com.aldaza.dialervault.Screens.follow;
import static com.aldaza.dialervault.Screens.item;
import static com.aldaza.dialervault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldaza.dialervault.Activity.Drivefolder_Act;
import com.aldaza.dialervault.Activity.Image_Show_Act;
import com.aldaza.dialervault.Activity.Recyclebin_Act;
import com.aldaza.dialervault.Activity.Recyclebin_Show_Act;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BinTest {

    @Before
    public void setUp() {
        Gallery.install();
        Screens.clearVault();
    }

    static File vaultFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    // Deletes the vault photo to the bin through the photo viewer, as the user does.
    static void deleteToBin(String name) throws IOException {
        vaultFile(StoragePaths.photoDir, name);
        Image_Show_Act viewer = open(Image_Show_Act.class, new Intent().putExtra("pos", 0)
                .putExtra("photodata", VaultFiles.list(StoragePaths.photoDir)).putExtra("type", 0));
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void restoresFromTheBinAndDeletesForGood() throws Exception {
        deleteToBin("keep.jpg");
        deleteToBin("gone.jpg");
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        RecyclerView grid = bin.findViewById(R.id.bin_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());

        item(grid, 0).findViewById(R.id.imaegs).performClick();
        Recyclebin_Show_Act viewer = follow(bin, Recyclebin_Show_Act.class);
        String first = viewer.getTitle().toString();
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        assertTrue(new File(StoragePaths.photoDir, first).exists());
        assertFalse(new File(StoragePaths.trashDir, first).exists());

        String second = first.equals("keep.jpg") ? "gone.jpg" : "keep.jpg";
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(new File(StoragePaths.trashDir, second).exists());
        assertFalse(new File(StoragePaths.photoDir, second).exists());
        assertTrue(viewer.isFinishing());
        assertEquals(android.view.View.VISIBLE, Recyclebin_Act.emptyView.getVisibility());
    }

    @Test
    public void multiSelectRestoresAnIntruderPhotoToItsFolder() throws Exception {
        vaultFile(StoragePaths.trashDir, "Intruder_1.jpg");
        vaultFile(StoragePaths.trashDir, "old.jpg");
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        RecyclerView grid = bin.findViewById(R.id.bin_recycler);
        item(grid, 0).findViewById(R.id.imaegs).performLongClick();
        shadowOf(bin).clickMenuItem(R.id.select);
        assertEquals(2, Recyclebin_Act.selectedItems.size());
        click(bin, R.id.bin_restore);
        assertTrue(new File(StoragePaths.intruderPath, "Intruder_1.jpg").exists());
        assertFalse(new File(StoragePaths.intruderPath, "old.jpg").exists());
        assertFalse(new File(StoragePaths.trashDir, "old.jpg").exists());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void multiSelectDeletesForGoodWithTheirRecords() throws Exception {
        deleteToBin("x.jpg");
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        RecyclerView grid = bin.findViewById(R.id.bin_recycler);
        item(grid, 0).findViewById(R.id.imaegs).performLongClick();
        click(bin, R.id.bin_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(new File(StoragePaths.trashDir, "x.jpg").exists());
        assertTrue(new DatabaseHelper(bin).getHiddenFiles().isEmpty());
    }

    @Test
    public void driveFolderTabsListTheVaultPhotosAndVideos() throws Exception {
        vaultFile(StoragePaths.photoDir, "p1.jpg");
        vaultFile(StoragePaths.photoDir, "p2.jpg");
        vaultFile(StoragePaths.videoDir, "v1.mp4");
        Drivefolder_Act drive = open(Drivefolder_Act.class);
        Screens.idle();
        RecyclerView photos = drive.findViewById(R.id.photos_recycler);
        assertEquals(2, photos.getAdapter().getItemCount());
        ((ViewPager) drive.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.idle();
        RecyclerView videos = drive.findViewById(R.id.videos_recycler);
        assertEquals(1, videos.getAdapter().getItemCount());
        item(photos, 0).findViewById(R.id.imaegs).performClick();
        Intent shown = shadowOf(drive).getNextStartedActivity();
        assertEquals(Image_Show_Act.class.getName(), shown.getComponent().getClassName());
        assertEquals(2, shown.getIntExtra("type", 0));
    }
}
