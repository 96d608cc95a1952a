/*
 * Robolectric tests that drive the recycle bin, its viewer and the Drive folder screen through
 * their real views, menus and dialogs. Before each test a fresh Gallery provider is installed and
 * the vault is emptied. vaultFile then creates files on disk, and results are checked on disk and
 * through DatabaseHelper. deleteToBin sends a photo to the bin the way a user does, so the bin
 * also holds its deleted-file record. Screens opens activities, follows started ones, binds grid
 * rows and runs pending work with idle.
 */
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
import android.view.View;
import android.widget.VideoView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BinTest {

    @Before
    public void setUp() {
        // Gallery's tables are static and outlive a test, so they are cleared and the provider is
        // registered again each time.
        Gallery.install();
        Screens.clearVault();
    }

    /**
     * Each file holds its own name as bytes, so it is never empty and no two files of different
     * names match.
     */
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
        // Earlier calls have already moved their photo out, so the folder holds only this file and
        // position 0 is that file.
        Image_Show_Act viewer = open(Image_Show_Act.class, new Intent().putExtra("pos", 0)
                .putExtra("photodata", VaultFiles.list(StoragePaths.photoDir)).putExtra("type", 0));
        // The confirmation dialog's positive button carries out the delete.
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the delete before the next step reads the disk.
        Screens.idle();
    }

    @Test
    public void restoresFromTheBinAndDeletesForGood() throws Exception {
        deleteToBin("keep.jpg");
        deleteToBin("gone.jpg");
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        RecyclerView grid = bin.findViewById(R.id.bin_recycler);
        // Two deletes give two entries in the bin grid.
        assertEquals(2, grid.getAdapter().getItemCount());

        item(grid, 0).findViewById(R.id.imaegs).performClick();
        Recyclebin_Show_Act viewer = follow(bin, Recyclebin_Show_Act.class);
        // The two files may share a modification time, which leaves their order open, so the test
        // reads which one is shown from the title.
        String first = viewer.getTitle().toString();
        // On the bin viewer, the unhide item restores the shown file.
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        assertTrue(new File(StoragePaths.photoDir, first).exists());
        assertFalse(new File(StoragePaths.trashDir, first).exists());

        // The other of the two names, which is the one left in the bin.
        String second = first.equals("keep.jpg") ? "gone.jpg" : "keep.jpg";
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(new File(StoragePaths.trashDir, second).exists());
        assertFalse(new File(StoragePaths.photoDir, second).exists());
        // Deleting the last file closes the viewer, and the bin then shows its empty view.
        assertTrue(viewer.isFinishing());
        assertEquals(android.view.View.VISIBLE, Recyclebin_Act.emptyView.getVisibility());
    }

    // A restore that cannot be made (a file stands where the photo folder would be) leaves the file
    // in the bin and on screen.
    @Test
    public void aFailedRestoreKeepsTheFileInTheBin() throws Exception {
        deleteToBin("keep.jpg");
        File photos = new File(StoragePaths.photoDir);
        // A plain file replaces the photo folder, so the restore's move cannot create the folder
        // and fails.
        photos.delete();
        photos.createNewFile();
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        item(bin.findViewById(R.id.bin_recycler), 0).findViewById(R.id.imaegs).performClick();
        Recyclebin_Show_Act viewer = follow(bin, Recyclebin_Show_Act.class);
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        assertTrue(new File(StoragePaths.trashDir, "keep.jpg").exists());
        // The viewer stays open because nothing left the bin.
        assertFalse(viewer.isFinishing());
    }

    // Videos in the bin (native graphics, so they do not pass for images): the grid reads each
    // one's length and lets go of the file, even one that the media framework refuses. The viewer
    // builds the next page in advance; only the shown video plays, and its play button acts on it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void binVideosAreReadOnceAndOnlyTheShownOnePlays() throws Exception {
        vaultFile(StoragePaths.trashDir, "a.mp4");
        vaultFile(StoragePaths.trashDir, "b.mp4");
        // Every descriptor gathered under the "bin video" label is checked at the end, and each
        // must be closed.
        List<FileDescriptor> read = Screens.mediaReads("bin video");
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        RecyclerView grid = bin.findViewById(R.id.bin_recycler);
        // Binding row 1 makes the grid read both videos once.
        item(grid, 1);
        // From here the retriever throws for that source, and rebinding checks that the grid still
        // copes and still closes the files.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("bin video"), new IllegalArgumentException("not a video"));
        grid.getAdapter().notifyDataSetChanged();
        item(grid, 1);
        assertFalse(read.isEmpty());
        for (FileDescriptor fd : read) {
            // valid() is false once a descriptor has been closed.
            assertFalse(fd.valid());
        }

        item(grid, 0).findViewById(R.id.imaegs).performClick();
        Recyclebin_Show_Act viewer = follow(bin, Recyclebin_Show_Act.class);
        String shown = viewer.getTitle().toString();
        View page = Screens.videoPage(Recyclebin_Show_Act.viewPager, shown);
        // The neighbouring page already exists because ViewPager builds one page on each side of
        // the current one by default.
        View next = Screens.videoPage(Recyclebin_Show_Act.viewPager, shown.equals("a.mp4") ? "b.mp4" : "a.mp4");
        assertTrue(((VideoView) page.findViewById(R.id.videoview)).isPlaying());
        assertFalse(((VideoView) next.findViewById(R.id.videoview)).isPlaying());
        page.findViewById(R.id.play).performClick();
        // Tapping play on the video that is playing pauses it.
        assertFalse(((VideoView) page.findViewById(R.id.videoview)).isPlaying());
    }

    @Test
    public void multiSelectRestoresAnIntruderPhotoToItsFolder() throws Exception {
        vaultFile(StoragePaths.trashDir, "Intruder_1.jpg");
        vaultFile(StoragePaths.trashDir, "old.jpg");
        Recyclebin_Act bin = open(Recyclebin_Act.class);
        RecyclerView grid = bin.findViewById(R.id.bin_recycler);
        // A long press starts selection mode, and the select menu item then picks every row, which
        // makes two.
        item(grid, 0).findViewById(R.id.imaegs).performLongClick();
        shadowOf(bin).clickMenuItem(R.id.select);
        assertEquals(2, Recyclebin_Act.selectedItems.size());
        click(bin, R.id.bin_restore);
        assertTrue(new File(StoragePaths.intruderPath, "Intruder_1.jpg").exists());
        // old.jpg is not an intruder file, so it leaves the bin but does not go to the intruder
        // folder.
        assertFalse(new File(StoragePaths.intruderPath, "old.jpg").exists());
        assertFalse(new File(StoragePaths.trashDir, "old.jpg").exists());
        // Once both files are restored, the grid has nothing left to show.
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
        // Deleting for good also removes any hidden-file record of that name.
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
        // After switching to the second tab, idle lets its video list load.
        Screens.idle();
        RecyclerView videos = drive.findViewById(R.id.videos_recycler);
        assertEquals(1, videos.getAdapter().getItemCount());
        item(photos, 0).findViewById(R.id.imaegs).performClick();
        Intent shown = shadowOf(drive).getNextStartedActivity();
        assertEquals(Image_Show_Act.class.getName(), shown.getComponent().getClassName());
        // The Drive screen opens the photo viewer with type 2, where the vault photo screen used
        // 0.
        assertEquals(2, shown.getIntExtra("type", 0));
    }
}
