/*
 * Checks AdHelper when no ad network fills. Placeholders stay visible unless the banner position
 * is 0. For every interstitial position from 0 to 4, showInterstitial starts the given intent and
 * leaves its progress dialog closed. showInterstitialOrFinish finishes the calling screen.
 * Settings are written through PreferenceStore before each activity is built, and setUp clears
 * AdHelper's static store so each test reads its own application's preferences.
 */
package com.aldaza.dialervault.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.aldaza.dialervault.Activity.Add_Card_Act;
import com.aldaza.dialervault.Activity.Card_Act;
import com.aldaza.dialervault.Activity.Home_Act;
import com.aldaza.dialervault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad rules with the no-fill stand-ins: every flow goes on, and the placeholders stay.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Before
    public void setUp() {
        // AdHelper keeps its store for the process; each test has a new application.
        AdHelper.prefStore = null;
    }

    @Test
    public void applicationPreferencesWorkOnceItIsCreated() {
        // The application object is a Prefrancemanager, whose static getters work once Robolectric
        // has created it; vibration reads true with nothing set.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Prefrancemanager);
        assertTrue(Prefrancemanager.getVibration());
        Prefrancemanager.setPassword("1234");
        assertEquals("1234", Prefrancemanager.getPassword());
    }

    @Test
    public void unfilledBannerAndNativeLeaveTheirPlaceholdersShown() {
        Card_Act cards = Robolectric.buildActivity(Card_Act.class).setup().get();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.admate).getVisibility());
        Home_Act home = Robolectric.buildActivity(Home_Act.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.setad).getVisibility());
    }

    @Test
    public void positionZeroHidesTheBannerPlaceholder() {
        // Written before the activity is built, so the screen sees position 0 while it sets up.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putString(PreferenceStore.BANNER_POSITION_KEY, "0");
        Card_Act cards = Robolectric.buildActivity(Card_Act.class).setup().get();
        assertEquals(View.GONE, cards.findViewById(R.id.admate).getVisibility());
    }

    @Test
    public void everyNetworkOrderStartsTheScreenWhenNothingFills() {
        Card_Act cards = Robolectric.buildActivity(Card_Act.class).setup().get();
        PreferenceStore store = new PreferenceStore(cards);
        // Each position from 0 to 4 is tried on the same screen; in every case the given intent
        // must be the next one started and the progress dialog must not be left showing.
        for (String position : new String[]{"0", "1", "2", "3", "4"}) {
            store.putString(PreferenceStore.INTERSTITIAL_POSITION_KEY, position);
            Intent intent = new Intent(cards, Add_Card_Act.class);
            AdHelper.showInterstitial(cards, intent, 0);
            assertEquals(intent, shadowOf(cards).getNextStartedActivity());
            assertTrue(!AdHelper.progressDialog.isShowing());
        }
    }

    @Test
    public void interstitialOrFinishClosesTheScreenEveryNthCallToo() {
        // With the count at 2, two calls in a row must both end with the screen finishing,
        // whichever call the count applies to.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putString(PreferenceStore.INTERSTITIAL_COUNT_KEY, "2");
        Card_Act first = Robolectric.buildActivity(Card_Act.class).setup().get();
        AdHelper.showInterstitialOrFinish(first);
        assertTrue(first.isFinishing());
        Card_Act second = Robolectric.buildActivity(Card_Act.class).setup().get();
        AdHelper.showInterstitialOrFinish(second);
        assertTrue(second.isFinishing());
    }
}
