package com.aldaza.dialervault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.Prefrancemanager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void applicationPreferencesWork() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Prefrancemanager);
        assertTrue(Prefrancemanager.getVibration());
        Prefrancemanager.setPassword("1234");
        assertEquals("1234", Prefrancemanager.getPassword());
    }

    @Test
    public void interstitialWithNoFillStartsTheIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(activity, Activity.class);
        AdHelper.showInterstitial(activity, intent, 0);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void interstitialOrFinishFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelper.showInterstitialOrFinish(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerLeavesThePlaceholderShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        LinearLayout placeholder = new LinearLayout(activity);
        AdHelper.showBannerAd(activity, container, placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }
}
