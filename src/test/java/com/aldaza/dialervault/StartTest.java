/*
 * Checks the splash screen's start-up against ConfigServer serving the bundled config.json. A good
 * fetch stores its values and opens the calculator. A fetch from a wrong path shows an error toast
 * and stores defaults. The expiry stored in calculator_vault sets the notexpired flag. serve must
 * run before launching because it sets AppConstants.BASE_URL, and tearDown stops the server after
 * each test.
 */
package com.aldaza.dialervault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.aldaza.dialervault.Activity.Calculator_Act;
import com.aldaza.dialervault.Activity.Splash_Act;
import com.aldaza.dialervault.Utils.AppConstants;
import com.aldaza.dialervault.Utils.PreferenceStore;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    ConfigServer server;

    void serve(String path) throws Exception {
        server = new ConfigServer(path, new String(Files.readAllBytes(Paths.get("stubs/configserver/config.json")), "UTF-8"));
        AppConstants.BASE_URL = server.baseUrl();
    }

    @After
    public void tearDown() {
        // Every test calls serve, so server is set by the time this runs.
        server.stop();
    }

    static SharedPreferences vault() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("calculator_vault", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherStoresTheRemoteConfigAndOpensTheCalculator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Serving under the app_namme string is the case that succeeds; the other tests use a path
        // that makes the fetch fail.
        serve(context.getString(R.string.app_namme));
        Activity splash = Start.launch(context);
        assertTrue(splash instanceof Splash_Act);
        assertEquals(Calculator_Act.class.getName(), Start.nextScreen(splash).getComponent().getClassName());
        PreferenceStore store = new PreferenceStore(context);
        // These values come from config.json, read back through PreferenceStore.
        assertEquals("local-token", store.getString(PreferenceStore.TOKEN_KEY, null));
        assertEquals("yes", store.getString(PreferenceStore.RATING_KEY, null));
        assertTrue(splash.isFinishing());
    }

    // A failed fetch says so, then opens the calculator with the defaults stored.
    @Test
    public void failedConfigFetchShowsItsToastAndGoesOnWithTheDefaults() throws Exception {
        // A path the app does not request makes the fetch fail while the server keeps running.
        serve("elsewhere/");
        Activity splash = Start.launch(RuntimeEnvironment.getApplication());
        assertEquals(Calculator_Act.class.getName(), Start.nextScreen(splash).getComponent().getClassName());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // With the fetch failed, the stored token is the default YOUR_TOKEN_ID.
        assertEquals("YOUR_TOKEN_ID", new PreferenceStore(splash).getString(PreferenceStore.TOKEN_KEY, null));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedExpiryDecidesTheNotExpiredFlag() throws Exception {
        serve("elsewhere/");
        // An expiry one second in the past must give false; the read uses true as its default, so
        // the flag must have been written. commit writes the change before the launch reads it.
        vault().edit().putString("expiry", String.valueOf(System.currentTimeMillis() - 1000)).commit();
        Start.launch(RuntimeEnvironment.getApplication());
        assertFalse(vault().getBoolean("notexpired", true));

        // The flag is written again on each launch: an expiry a minute ahead turns it true, read
        // here with false as the default.
        vault().edit().putString("expiry", String.valueOf(System.currentTimeMillis() + 60000)).commit();
        Start.launch(RuntimeEnvironment.getApplication());
        assertTrue(vault().getBoolean("notexpired", false));
    }
}
