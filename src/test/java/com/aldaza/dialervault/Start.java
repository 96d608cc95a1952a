/*
 * Uses ConfigServer with the bundled config.json as its body and points AppConstants.BASE_URL at
 * it. It creates each provider with its manifest info, opens the launcher, and waits up to about
 * ten seconds of looper time for the next screen. launch, nextScreen and open are shared with
 * StartTest, which asserts on the same path.
 */
package com.aldaza.dialervault;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.aldaza.dialervault.Utils.AppConstants;

import configserver.ConfigServer;
import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The host's part of starting the app (README: the start command): the config stand-in, the key
 * store stand-in, the manifest's content providers, then the manifest's launcher, run until the
 * next screen opens, which is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app_namme string is given as the server's path; StartTest serves under another path
        // to make the fetch fail.
        ConfigServer server = new ConfigServer(context.getString(R.string.app_namme),
                new String(Files.readAllBytes(Paths.get("stubs/configserver/config.json")), "UTF-8"));
        // Set before the launcher opens, because the splash screen's config fetch uses it.
        AppConstants.BASE_URL = server.baseUrl();
        AndroidKeyStoreProvider.install();
        try {
            createProviders(context);
            Activity launcher = launch(context);
            Intent next = nextScreen(launcher);
            // If nothing was started within the wait, the launcher itself is printed.
            Activity screen = next == null ? launcher : open(next);
            System.out.println("Showing: " + screen.getClass().getSimpleName());
            // The app came to the foreground, which its app-open ad observer waits for.
            assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
            printTexts(screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it:");
                printTexts(dialog.getWindow().getDecorView());
            }
        } finally {
            // The server is stopped even when a step throws, so it does not outlive the run.
            server.stop();
        }
    }

    // Android creates the manifest's content providers as the process starts; Robolectric does not.
    // Among them, lifecycle-process's starts ProcessLifecycleOwner, which the app observes.
    private static void createProviders(Context context) throws Exception {
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // Each provider class must be on the test classpath for Class.forName; passing the
            // ProviderInfo to create keeps the manifest's attributes.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    // The manifest's launcher, found as Android finds it.
    static Activity launch(Context context) throws ClassNotFoundException {
        // getLaunchIntentForPackage resolves the manifest's MAIN and LAUNCHER activity and returns
        // an explicit intent.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    // Runs the main looper, in step with the clock, until the screen starts another; null if none.
    static Intent nextScreen(Activity screen) throws InterruptedException {
        Intent next = null;
        // Up to 100 rounds, each a 25 ms real sleep plus 100 ms of looper time: 10 seconds of app
        // time and 2.5 seconds of wall time in all, so that both delayed posts and background
        // threads get to run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
