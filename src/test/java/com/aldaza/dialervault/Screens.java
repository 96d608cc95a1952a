/*
 * Shared helpers for driving activities under Robolectric. open brings an activity fully up with
 * setup, using an explicit intent. follow takes the intent the previous screen started and opens
 * it the same way, so its extras arrive. click, item and pickPopupItem act on views and then run
 * the main looper with idle, so posted work is done before any assertion. await, clearVault,
 * videoPage and mediaReads support tests that use background work, external storage and media.
 */
package com.aldaza.dialervault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens screens the way the app starts them, and follows the intents they start.
 */
class Screens {

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass fills in the component for the screen's class and keeps any action or extras
        // the caller set.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen));
        return controller.setup().get();
    }

    // The next screen that the activity started, opened with that very intent.
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        // Comparing class names makes a wrong target fail here with both names shown, rather than
        // later with a cast error.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Work posted by the click, such as starting an activity or showing a dialog, runs before
        // this returns.
        idle();
    }

    // Lays the list out and gives the view of the item at position.
    static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The list is measured at exactly 1080 by 1920 so it lays out children without a window.
        // For a position outside that area, findViewHolderForAdapterPosition returns null and this
        // line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Runs the main looper until the background work has posted its result.
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with a 10 ms sleep, about 2 seconds, while background threads work
        // and the looper delivers their results. The final assert fails the test if done never
        // turns true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    // StoragePaths keeps the folders of the run's first external storage, so each test's storage
    // is put back there, with the vault empty.
    static void clearVault() {
        java.io.File vault = new java.io.File(com.aldaza.dialervault.Utils.StoragePaths.vaultDir);
        // The external storage directory is set to the vault's parent, so vaultDir resolves to the
        // same place in every test.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(vault.getParentFile().toPath());
        delete(vault);
    }

    private static void delete(java.io.File file) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there
        // and a missing vault is not an error.
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    // Picks the item with this title in the popup menu that is showing.
    static void pickPopupItem(String title) {
        idle();
        // The looper is idled first so the menu is showing when the application's most recent
        // PopupWindow is fetched.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                // performItemClick is given a null view and the position as both position and id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The pager's page that plays the named video.
    static View videoPage(android.view.ViewGroup pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.VideoView video = pager.getChildAt(i).findViewById(R.id.videoview);
            // The slash before the name keeps b.mp4 from matching a page that plays ab.mp4.
            if (video != null && shadowOf(video).getVideoURIString().endsWith("/" + name)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page plays " + name);
    }

    // The descriptors that the app hands the media framework on the main thread (Glide reads on
    // its own), all read as the one source key.
    static java.util.List<java.io.FileDescriptor> mediaReads(String key) {
        Thread main = Thread.currentThread();
        java.util.List<java.io.FileDescriptor> read = new java.util.ArrayList<>();
        // Every descriptor Robolectric's DataSource sees is mapped to the one key. Only
        // descriptors seen on the calling thread are added, and the returned list fills as the app
        // runs.
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> {
            if (Thread.currentThread() == main) {
                read.add(fd);
            }
            return key;
        });
        return read;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
