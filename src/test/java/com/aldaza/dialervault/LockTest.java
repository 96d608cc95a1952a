/*
 * Tests walk the calculator lock and settings screens end to end: first-run PIN setup with a
 * confirmation and a recovery question, unlocking by PIN or fingerprint, PIN recovery and change,
 * and the settings switches and rows. Screens share state only through Prefrancemanager, which
 * each test seeds before opening an activity, and follow moves from one activity to the one it
 * started. PINs are entered by clicking keypad buttons whose ids are looked up by name, then rl_3
 * to submit. Fingerprint tests configure the shadow fingerprint and keyguard services before any
 * activity opens.
 */
package com.aldaza.dialervault;

import static com.aldaza.dialervault.Screens.click;
import static com.aldaza.dialervault.Screens.follow;
import static com.aldaza.dialervault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.aldaza.dialervault.Activity.Calculator_Act;
import com.aldaza.dialervault.Activity.Home_Act;
import com.aldaza.dialervault.Activity.Recovery_Question_Act;
import com.aldaza.dialervault.Utils.Prefrancemanager;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;

import com.aldaza.dialervault.Activity.Set_new_password_Act;
import com.aldaza.dialervault.Activity.Setting_Act;
import com.aldaza.dialervault.Utils.Check_for_fingerprint;
import com.suke.widget.SwitchButton;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * The id is built from each digit's name: "1234" clicks number1_btn, number2_btn, number3_btn
     * and number4_btn, then rl_3 submits; an empty string clicks only rl_3.
     */
    static void typePin(Calculator_Act lock, String pin) {
        for (char digit : pin.toCharArray()) {
            click(lock, lock.getResources().getIdentifier("number" + digit + "_btn", "id", lock.getPackageName()));
        }
        click(lock, R.id.rl_3);
    }

    @Test
    public void firstRunSetsPinTwiceThenQuestionThenHome() {
        Calculator_Act lock = open(Calculator_Act.class, new Intent().putExtra("type", 0));
        // With no PIN stored, an intro dialog opens first, and its password option chooses PIN
        // setup.
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.password).performClick();
        typePin(lock, "1234");
        // The first entry only records the PIN; nothing starts until a matching second entry.
        assertNull(shadowOf(lock).getNextStartedActivity());
        typePin(lock, "1234");
        // The matching second entry saves the PIN before the recovery question opens.
        assertEquals("1234", Prefrancemanager.getPassword());

        Recovery_Question_Act question = follow(lock, Recovery_Question_Act.class);
        ((Spinner) question.findViewById(R.id.spinner_question)).setSelection(2);
        ((EditText) question.findViewById(R.id.question_ans)).setText("Paris");
        // Saving stores the spinner index and answer and sets the pass flag, as the three asserts
        // check.
        click(question, R.id.save);
        assertTrue(Prefrancemanager.getPass());
        assertEquals(2, Prefrancemanager.getQuestion());
        assertEquals("Paris", Prefrancemanager.getAnswer());
        // Home is reached only after the question is saved.
        follow(question, Home_Act.class);
    }

    @Test
    public void unlocksWithTheRightPinAndRefusesAWrongOne() {
        // Seeding a PIN and the pass flag makes the lock open as an existing lock rather than as
        // first-run setup.
        Prefrancemanager.setPassword("2580");
        Prefrancemanager.setPass(true);
        Calculator_Act lock = open(Calculator_Act.class, new Intent().putExtra("type", 0));
        typePin(lock, "1111");
        assertNull(shadowOf(lock).getNextStartedActivity());
        // A wrong PIN starts nothing and shows a toast.
        assertEquals("Password Not Matched", ShadowToast.getTextOfLatestToast());
        // Clears the display before the second attempt.
        click(lock, R.id.clear_all);
        typePin(lock, "2580");
        follow(lock, Home_Act.class);
    }

    // Submitting an empty PIN twice sets no PIN, on the first run and for a new PIN alike.
    @Test
    public void anEmptyPinIsNotSet() {
        Calculator_Act lock = open(Calculator_Act.class, new Intent().putExtra("type", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.password).performClick();
        // An empty string presses only the submit key.
        typePin(lock, "");
        typePin(lock, "");
        assertNull(shadowOf(lock).getNextStartedActivity());
        // te_type 0 opens the new-PIN screen, which uses the same keypad ids.
        Set_new_password_Act newPin = open(Set_new_password_Act.class, new Intent().putExtra("te_type", 0));
        typeDigits(newPin, "");
        typeDigits(newPin, "");
        assertNull(shadowOf(newPin).getNextStartedActivity());
    }

    // A device with no fingerprint sensor has no fingerprint service: the lock and the settings
    // open on the PIN alone.
    @Test
    public void withoutAFingerprintServiceTheLockAndSettingsOpen() {
        // Marks the fingerprint service unavailable, so the lock and settings must work without
        // it.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        Prefrancemanager.setPassword("2580");
        Prefrancemanager.setPass(true);
        Calculator_Act lock = open(Calculator_Act.class, new Intent().putExtra("type", 0));
        typePin(lock, "2580");
        follow(lock, Home_Act.class);
        Setting_Act settings = open(Setting_Act.class);
        // The fingerprint row is hidden when there is no service.
        assertEquals(View.GONE, settings.findViewById(R.id.finger).getVisibility());
    }

    static ShadowFingerprintManager sensor() {
        // Shadow.extract gives the Robolectric shadow of the app's FingerprintManager, through
        // which tests set hardware, enrolment and authentication results.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    // A device with an enrolled fingerprint and a secure lock screen.
    static void fingerprintDevice() {
        // Installed before any activity opens, so it is in place when the fingerprint screens
        // start.
        AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void unlocksWithAFingerprint() {
        fingerprintDevice();
        Prefrancemanager.setFingerEnabled(true);
        Calculator_Act lock = open(Calculator_Act.class, new Intent().putExtra("type", 0));
        // Completes the authentication the lock started on opening; idle then runs the posted
        // result so Home_Act has started before follow.
        sensor().authenticationSucceeds();
        Screens.idle();
        follow(lock, Home_Act.class);
    }

    @Test
    public void forgottenPinGoesThroughTheAnswerToANewPin() {
        Prefrancemanager.setPassword("1234");
        Prefrancemanager.setPass(true);
        Prefrancemanager.setAnswer("Paris");
        Calculator_Act lock = open(Calculator_Act.class, new Intent().putExtra("type", 0));
        // The forgot icon leads to the recovery question.
        click(lock, R.id.img_forgot);
        Recovery_Question_Act recovery = follow(lock, Recovery_Question_Act.class);
        ((EditText) recovery.findViewById(R.id.recover_ans)).setText("London");
        // "London" does not match the stored "Paris", so nothing starts.
        click(recovery, R.id.save);
        assertNull(shadowOf(recovery).getNextStartedActivity());
        ((EditText) recovery.findViewById(R.id.recover_ans)).setText("Paris");
        click(recovery, R.id.save);
        // The correct answer reopens Calculator_Act to set a new PIN, entered twice as on first
        // run.
        Calculator_Act reset = follow(recovery, Calculator_Act.class);
        typePin(reset, "9999");
        typePin(reset, "9999");
        assertEquals("9999", Prefrancemanager.getPassword());
    }

    @Test
    public void changesThePinFromSettings() {
        Prefrancemanager.setPassword("1234");
        Prefrancemanager.setPass(true);
        Setting_Act settings = open(Setting_Act.class);
        // Changing the PIN opens Calculator_Act, whose first entry must match the old PIN.
        click(settings, R.id.setting_cpass);
        Calculator_Act change = follow(settings, Calculator_Act.class);
        typePin(change, "1111");
        assertEquals("Enter Correct Old Password", ShadowToast.getTextOfLatestToast());
        click(change, R.id.clear_all);
        typePin(change, "1234");
        // After the old PIN, the new one is entered twice, and the screen finishes.
        typePin(change, "5678");
        typePin(change, "5678");
        assertEquals("5678", Prefrancemanager.getPassword());
        assertTrue(change.isFinishing());
    }

    @Test
    public void switchesTheLockToFingerprintAndBack() {
        fingerprintDevice();
        Prefrancemanager.setPassword("1234");
        Prefrancemanager.setPass(true);
        Setting_Act settings = open(Setting_Act.class);
        ((SwitchButton) settings.findViewById(R.id.finger_switch)).toggle();
        // Lets the switch listener run and start the confirmation screen.
        Screens.idle();
        Set_new_password_Act confirm = follow(settings, Set_new_password_Act.class);
        // Until the PIN is typed, backing out leaves the PIN lock on.
        assertTrue(Prefrancemanager.getPass());
        // Confirming the current PIN turns the fingerprint lock on and the PIN lock off, as the
        // next two asserts check.
        typeDigits(confirm, "1234");
        assertTrue(Prefrancemanager.getFingerEnabled());
        assertFalse(Prefrancemanager.getPass());

        // Back to a PIN: the fingerprint first, then the new PIN twice and the question.
        click(settings, R.id.setting_cpass);
        // With the fingerprint lock on, changing the password goes through Check_for_fingerprint
        // rather than the calculator.
        Check_for_fingerprint check = follow(settings, Check_for_fingerprint.class);
        sensor().authenticationSucceeds();
        Screens.idle();
        // A passed fingerprint check opens the new-PIN screen, then the recovery question.
        Set_new_password_Act newPin = follow(check, Set_new_password_Act.class);
        typeDigits(newPin, "4321");
        typeDigits(newPin, "4321");
        Recovery_Question_Act question = follow(newPin, Recovery_Question_Act.class);
        ((EditText) question.findViewById(R.id.question_ans)).setText("Rex");
        click(question, R.id.save);
        // Saving the question restores the PIN lock and turns the fingerprint lock off.
        assertEquals("4321", Prefrancemanager.getPassword());
        assertTrue(Prefrancemanager.getPass());
        assertFalse(Prefrancemanager.getFingerEnabled());
        assertEquals("Rex", Prefrancemanager.getAnswer());
    }

    /**
     * Same sequence as typePin but for any Activity, so it drives Set_new_password_Act, whose
     * layout must carry the same number ids and rl_3.
     */
    static void typeDigits(Activity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            click(screen, screen.getResources().getIdentifier("number" + digit + "_btn", "id", screen.getPackageName()));
        }
        click(screen, R.id.rl_3);
    }

    @Test
    public void editsTheRecoveryQuestion() {
        Prefrancemanager.setPass(true);
        Setting_Act settings = open(Setting_Act.class);
        click(settings, R.id.setting_question);
        Recovery_Question_Act question = follow(settings, Recovery_Question_Act.class);
        ((Spinner) question.findViewById(R.id.spinner_question)).setSelection(1);
        ((EditText) question.findViewById(R.id.question_ans)).setText("Rex");
        // Reached from settings, saving the question finishes the screen instead of going on to
        // home.
        click(question, R.id.save);
        assertEquals(1, Prefrancemanager.getQuestion());
        assertEquals("Rex", Prefrancemanager.getAnswer());
        assertTrue(question.isFinishing());
    }

    @Test
    public void vibrationSwitchTurnsKeypadVibrationOff() {
        Setting_Act settings = open(Setting_Act.class);
        ((SwitchButton) settings.findViewById(R.id.vibrate_switch)).toggle();
        // Lets the switch listener write the preference before it is read.
        Screens.idle();
        // One toggle from the default state leaves vibration off.
        assertFalse(Prefrancemanager.getVibration());
    }

    @Test
    public void intruderSwitchStoresNothingWithoutASubscription() {
        Setting_Act settings = open(Setting_Act.class);
        ((SwitchButton) settings.findViewById(R.id.intruder_switch)).toggle();
        Screens.idle();
        // Turning the intruder switch on first requests CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 110 is the request code fed back; even with the camera granted, the intruder flag stays
        // false.
        settings.onRequestPermissionsResult(110, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertFalse(Prefrancemanager.getIntruder());
    }

    @Test
    public void settingsRowsOpenPrivacyRateShareAndContact() {
        Setting_Act settings = open(Setting_Act.class);
        click(settings, R.id.setting_privacy);
        follow(settings, com.aldaza.dialervault.Activity.Privacy_Act.class);
        click(settings, R.id.setting_rateus);
        // Rate us opens the app's store page by URI.
        assertEquals("market://details?id=com.aldaza.dialervault", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.id.setting_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.setting_contactus);
        // Contact us starts a chooser, whose EXTRA_INTENT holds the mail intent with the recipient
        // address.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@calculatorvault.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
