/*
 * Tests hide photos and videos from the gallery into the vault, then view, unhide and delete them,
 * and check the failure paths and the touch and paging behaviour of the viewers. Each test
 * installs the fake Gallery and resets the vault, adds gallery files, then drives the pickers.
 * Those load their grids asynchronously, so Screens.await polls until the adapter has items. Files
 * move between gallery folders, StoragePaths.photoDir or videoDir, and StoragePaths.trashDir, and
 * the asserts check which of these hold each file. Failure tests block a move by putting a plain
 * file where a folder must be created.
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
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.model.PhotoItem;

import com.aldaza.dialervault.Activity.Folder_Photo_Act;
import com.aldaza.dialervault.Activity.Folder_Video_Act;
import com.aldaza.dialervault.Activity.Image_Show_Act;
import com.aldaza.dialervault.Activity.Photos_Act;
import com.aldaza.dialervault.Activity.Video_Show_Act;
import com.aldaza.dialervault.Activity.Videos_Act;
import com.aldaza.dialervault.Utils.StoragePaths;
import com.aldaza.dialervault.Utils.Touch_ImageView;
import com.aldaza.dialervault.Utils.VaultFiles;

import app.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Before
    public void setUp() {
        // Gallery must be installed before files are added to it in the tests.
        Gallery.install();
        Screens.clearVault();
    }

    static RecyclerView list(android.app.Activity screen, int id) {
        // The generic findViewById lets the return type pick RecyclerView.
        return screen.findViewById(id);
    }

    // Picks the first count files in the gallery picker and hides them.
    static void hide(Folder_Photo_Act picker, int count) throws InterruptedException {
        RecyclerView grid = list(picker, R.id.local_photo_recycler);
        // The picker fills its grid off the main thread; clicking before it has items would select
        // nothing.
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        for (int i = 0; i < count; i++) {
            // Each click on an item's image toggles its selection; with count 2, items 0 and 1 are
            // selected.
            item(grid, i).findViewById(R.id.imaegs).performClick();
        }
        // Hides every selected file and finishes the picker.
        click(picker, R.id.photo_hide);
    }

    @Test
    public void hidesPhotosThenViewsUnhidesAndDeletesThem() throws Exception {
        File beach = Gallery.addImage("beach.jpg");
        File dog = Gallery.addImage("dog.jpg");
        Photos_Act photos = open(Photos_Act.class);
        click(photos, R.id.floating_btn_photo);
        Folder_Photo_Act picker = follow(photos, Folder_Photo_Act.class);
        hide(picker, 2);
        // The original is gone from the gallery and a file of the same name is in the vault.
        assertFalse(beach.exists());
        assertTrue(new File(StoragePaths.photoDir, "beach.jpg").exists());
        assertTrue(picker.isFinishing());

        // Reopened so the grid reloads from the vault.
        photos = open(Photos_Act.class);
        RecyclerView grid = list(photos, R.id.photo_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        item(grid, 0).findViewById(R.id.imaegs).performClick();
        Image_Show_Act viewer = follow(photos, Image_Show_Act.class);
        // Grid order is not fixed, so the viewer title tells which photo is shown; beach.jpg maps
        // to the first entry added to Gallery.IMAGES.
        String shown = viewer.getTitle().toString();
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        assertTrue(new File(Gallery.IMAGES.get(shown.equals("beach.jpg") ? 0 : 1).getPath()).exists());
        // Unhiding moves the photo out of the vault.
        assertFalse(new File(StoragePaths.photoDir, shown).exists());

        // After the unhide the viewer shows the remaining photo, and confirming the delete moves
        // it to the trash.
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        String other = shown.equals("beach.jpg") ? "dog.jpg" : "beach.jpg";
        assertTrue(new File(StoragePaths.trashDir, other).exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void multiSelectDeleteMovesTheSelectedPhotosToTheBin() throws Exception {
        Gallery.addImage("a.jpg");
        Gallery.addImage("b.jpg");
        hide(open(Folder_Photo_Act.class), 2);
        Photos_Act photos = open(Photos_Act.class);
        RecyclerView grid = list(photos, R.id.photo_recycler);
        // A long press starts selection mode and the next plain click adds the second item.
        item(grid, 0).findViewById(R.id.imaegs).performLongClick();
        item(grid, 1).findViewById(R.id.imaegs).performClick();
        assertEquals(2, Photos_Act.selectedPhotos.size());
        click(photos, R.id.photo_delete);
        assertTrue(new File(StoragePaths.trashDir, "a.jpg").exists());
        assertTrue(new File(StoragePaths.trashDir, "b.jpg").exists());
        // The grid drops the deleted items at once, without reopening the screen.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(Photos_Act.selectedPhotos.isEmpty());
    }

    @Test
    public void hidesAVideoThenUnhidesAndDeletesFromThePlayer() throws Exception {
        File clip = Gallery.addVideo("clip.mp4");
        Gallery.addVideo("trip.mp4");
        Folder_Video_Act picker = open(Folder_Video_Act.class);
        RecyclerView grid = list(picker, R.id.local_video_recycler);
        // Waits for both videos, not just the first, before selecting.
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        item(grid, 0).findViewById(R.id.imaegs).performClick();
        item(grid, 1).findViewById(R.id.imaegs).performClick();
        click(picker, R.id.video_hide);
        assertFalse(clip.exists());
        assertTrue(new File(StoragePaths.videoDir, "clip.mp4").exists());

        Videos_Act videos = open(Videos_Act.class);
        RecyclerView list = list(videos, R.id.video_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 0).findViewById(R.id.imaegs).performClick();
        Video_Show_Act player = follow(videos, Video_Show_Act.class);
        // Lets the player set its title; Video_Show_Act.toolbar and viewPager are static fields
        // read directly.
        Screens.idle();
        String shown = Video_Show_Act.toolbar.getTitle().toString();
        shadowOf(player).clickMenuItem(R.id.menu_unhide);
        assertTrue(new File(Gallery.VIDEOS.get(shown.equals("clip.mp4") ? 0 : 1).getPath()).exists());

        shadowOf(player).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // After one video is unhidden the player shows the other, and confirming the delete
        // trashes it.
        assertTrue(new File(StoragePaths.trashDir, shown.equals("clip.mp4") ? "trip.mp4" : "clip.mp4").exists());
        assertTrue(player.isFinishing());
    }

    // Two photos of one name from two folders are both hidden, and each goes back to its own
    // folder.
    @Test
    public void sameNamedPhotosAreBothHiddenAndGoBackToTheirFolders() throws Exception {
        File camera = Gallery.addImage("beach.jpg");
        // A second beach.jpg in another gallery folder, Trip.
        File trip = Gallery.add(Gallery.IMAGES, "Trip", "beach.jpg");
        hide(open(Folder_Photo_Act.class), 2);
        // Both are kept, so the vault stores two files even though the source names clash.
        assertEquals(2, new File(StoragePaths.photoDir).list().length);
        Photos_Act photos = open(Photos_Act.class);
        RecyclerView grid = list(photos, R.id.photo_recycler);
        item(grid, 0).findViewById(R.id.imaegs).performLongClick();
        item(grid, 1).findViewById(R.id.imaegs).performClick();
        // Unhiding both sends each back to its own folder, checked by the two asserts.
        click(photos, R.id.photo_unhide);
        assertTrue(camera.exists());
        assertTrue(trip.exists());
    }

    // A move that cannot be made (a file stands where its folder would be) leaves the photo where
    // it was, with its record, and is not reported as done: hide, unhide and delete alike.
    @Test
    public void aFailedMoveKeepsThePhotoWhereItWas() throws Exception {
        File beach = Gallery.add(Gallery.IMAGES, "Holiday", "beach.jpg");
        // A plain file at the vault path stops the vault folder from being created.
        File vault = new File(StoragePaths.photoDir);
        vault.getParentFile().mkdirs();
        vault.createNewFile();
        hide(open(Folder_Photo_Act.class), 1);
        assertEquals("Hide Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(beach.exists());

        // With the blocker removed, the same hide succeeds.
        vault.delete();
        hide(open(Folder_Photo_Act.class), 1);
        beach.getParentFile().delete();
        // A file now stands where the photo's original folder was, so unhiding cannot recreate it.
        beach.getParentFile().createNewFile();
        // The viewer is opened straight on the vault contents instead of through the grid.
        Image_Show_Act viewer = open(Image_Show_Act.class, new Intent().putExtra("photodata", VaultFiles.list(StoragePaths.photoDir)));
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        Photos_Act photos = open(Photos_Act.class);
        item(list(photos, R.id.photo_recycler), 0).findViewById(R.id.imaegs).performLongClick();
        // Unhide is tried from the viewer and from the grid; both must fail.
        click(photos, R.id.photo_unhide);
        // The hidden-file record survives both failed unhides.
        assertEquals(1, new DatabaseHelper(viewer).getHiddenFiles().size());
        assertFalse(viewer.isFinishing());

        // Blocking the trash folder the same way makes the delete fail and leaves the photo in the
        // vault.
        new File(StoragePaths.trashDir).createNewFile();
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(new File(StoragePaths.photoDir, "beach.jpg").exists());
        assertFalse(viewer.isFinishing());
    }

    // Fingers on a line at y 500, as one touch event.
    static MotionEvent fingers(int action, float... xs) {
        // Pointer ids are the array indices 0 to n-1; xs.length also sets the pointer count.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        // Arguments after the coordinates: meta and button state 0, x and y precision 1, device id
        // and edge flags 0, touchscreen source, no flags.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    // Pinching in on a photo at its fitted size leaves it fitted: the zoom stops at its minimum.
    @Test
    public void pinchingInStopsAtTheFittedSize() {
        Touch_ImageView photo = new Touch_ImageView(RuntimeEnvironment.getApplication(), null);
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        photo.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        photo.layout(0, 0, 1000, 1000);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        float fitted = values[Matrix.MSCALE_X];
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1 is shifted into the action, so this event is the second finger going
        // down at x 900.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 900));
        // The fingers move from 800 apart to 700 and then 400 apart, a pinch in.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 150, 850));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 300, 700));
        photo.getImageMatrix().getValues(values);
        assertEquals(10f, fitted, 0.001f);
        // The scale is still the fitted 10 after the pinch.
        assertEquals(fitted, values[Matrix.MSCALE_X], 0.001f);
    }

    // Picks the first count videos in the gallery picker and hides them.
    static void hideVideos(int count) throws InterruptedException {
        // Opens a fresh picker on each call, so a failed hide can be retried with a new screen.
        Folder_Video_Act picker = open(Folder_Video_Act.class);
        RecyclerView grid = list(picker, R.id.local_video_recycler);
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        for (int i = 0; i < count; i++) {
            item(grid, i).findViewById(R.id.imaegs).performClick();
        }
        click(picker, R.id.video_hide);
    }

    // Two videos of one name from two folders are both hidden, and each goes back to its own
    // folder. A hide that cannot be made (a file stands where the vault folder would be) is not
    // reported as done.
    @Test
    public void sameNamedVideosAreBothHiddenAndAFailedHideSaysSo() throws Exception {
        File movie = Gallery.addVideo("clip.mp4");
        // A second clip.mp4 in the DCIM folder.
        File camera = Gallery.add(Gallery.VIDEOS, Environment.DIRECTORY_DCIM, "clip.mp4");
        File vault = new File(StoragePaths.videoDir);
        vault.getParentFile().mkdirs();
        // A plain file at the video vault path makes the first hide fail.
        vault.createNewFile();
        hideVideos(1);
        assertEquals("Hide Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(movie.exists());

        // With the blocker removed, both videos hide.
        vault.delete();
        hideVideos(2);
        assertFalse(movie.exists());
        assertFalse(camera.exists());
        // Both same-named videos are kept as two vault files.
        assertEquals(2, new File(StoragePaths.videoDir).list().length);
        Videos_Act videos = open(Videos_Act.class);
        RecyclerView list = list(videos, R.id.video_recycler);
        item(list, 0).findViewById(R.id.imaegs).performLongClick();
        item(list, 1).findViewById(R.id.imaegs).performClick();
        click(videos, R.id.video_unhide);
        assertTrue(movie.exists());
        assertTrue(camera.exists());
    }

    // The picker's grid reads each video's length and lets go of the file, even one that the
    // media framework refuses.
    @Test
    public void videoPickerLetsGoOfEachFileItReads() throws Exception {
        Gallery.addVideo("clip.mp4");
        Gallery.addVideo("trip.mp4");
        // Collects the file descriptors handed to the metadata reader for this data source, so the
        // test can check each was closed.
        List<FileDescriptor> read = Screens.mediaReads("gallery video");
        Folder_Video_Act picker = open(Folder_Video_Act.class);
        RecyclerView grid = list(picker, R.id.local_video_recycler);
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Binds the second item, which reads its video length.
        item(grid, 1);
        // The retriever now throws for this source, and rebinding makes the grid read through that
        // failing path.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("gallery video"), new IllegalArgumentException("not a video"));
        grid.getAdapter().notifyDataSetChanged();
        item(grid, 1);
        assertFalse(read.isEmpty());
        for (FileDescriptor fd : read) {
            // An invalid descriptor means it was closed, on the normal path and on the failing one
            // alike.
            assertFalse(fd.valid());
        }
    }

    // The player builds the next page in advance: only the shown video plays, its play button acts
    // on it, and its progress goes on after a pause.
    @Test
    public void onlyTheShownVideoPlaysAndItsButtonsActOnIt() {
        ArrayList<PhotoItem> files = new ArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4"}) {
            PhotoItem file = new PhotoItem();
            file.setName(name);
            // The paths only name pages; the files need not exist.
            file.setPath(new File(StoragePaths.videoDir, name).getPath());
            files.add(file);
        }
        open(Video_Show_Act.class, new Intent().putExtra("videodata", files));
        // Screens.videoPage finds the pager page built for the named video.
        View page = Screens.videoPage(Video_Show_Act.viewPager, "a.mp4");
        VideoView video = page.findViewById(R.id.videoview);
        assertTrue(video.isPlaying());
        // b.mp4's page is built in advance but must not play.
        assertFalse(((VideoView) Screens.videoPage(Video_Show_Act.viewPager, "b.mp4").findViewById(R.id.videoview)).isPlaying());
        // The play button on the shown page pauses that video.
        page.findViewById(R.id.play).performClick();
        assertFalse(video.isPlaying());
        // Two seconds pass while paused.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Resume, then seek to 5000 ms; one more second of looper time must show "00:05", so
        // progress updates continue after the pause.
        page.findViewById(R.id.play).performClick();
        video.seekTo(5000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:05", ((TextView) page.findViewById(R.id.progress_time)).getText().toString());
    }

    // A finger swipe: dragged past half a page and let go, then the frames that settle the pager
    // (Robolectric draws none, so the pager's computeScroll is called for each).
    static void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten drags of one sixteenth of the width move 10/16 of a page left, past the halfway
            // point, so the pager settles on the next page.
            pager.fakeDragBy(-pager.getWidth() / 16f);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        pager.endFakeDrag();
        // Fifty calls at 16 ms each give the scroller about 800 ms to finish settling.
        for (int i = 0; i < 50; i++) {
            pager.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    // After a swipe the pager builds the next neighbour; the title still names the shown page.
    @Test
    public void aSwipeTitlesTheShownPhotoAndVideo() {
        ArrayList<PhotoItem> files = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            PhotoItem file = new PhotoItem();
            file.setName(name);
            file.setPath(new File(StoragePaths.photoDir, name).getPath());
            files.add(file);
        }
        // After the swipe the pager builds page c.jpg, yet the title must name b.jpg.
        Image_Show_Act photo = open(Image_Show_Act.class, new Intent().putExtra("photodata", files));
        swipe(photo.viewPager);
        assertEquals("b.jpg", photo.getTitle().toString());
        // The video player takes the same list; only the names matter for the title check.
        open(Video_Show_Act.class, new Intent().putExtra("videodata", files));
        swipe(Video_Show_Act.viewPager);
        assertEquals("b.jpg", Video_Show_Act.toolbar.getTitle().toString());
    }
}
