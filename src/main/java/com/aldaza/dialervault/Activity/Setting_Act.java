/*
 * Settings screen that reads and writes app-wide flags through Prefrancemanager's static getters
 * and setters: fingerprint lock, intruder capture, vibration and subscription. onCreate builds the
 * toolbar, creates a PreferenceStore, sets the switches from stored values and only then attaches
 * listeners. Turning the fingerprint switch on runs the device checks in enableFingerprintLock
 * before opening Set_new_password_Act. Turning it off first goes through Check_for_fingerprint
 * when fingerprints are enrolled. Results come back to onActivityResult by request code (0 system
 * settings, 100 overlay, 104 and 106 fingerprint check, 105 new password), which may reset the
 * fingerprint switch to the stored flag; the intruder switch's camera permission returns through
 * code 110.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.Check_for_fingerprint;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.PreferenceStore;
import com.suke.widget.SwitchButton;

/**
 * Lint checks listed here are suppressed for the whole class, so system-service name strings
 * pass without warnings.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Setting_Act extends AppCompatActivity implements
        View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    LinearLayout contactUsLayout;

    public static boolean defaultEnabled = true;

    TextView changePasswordText;
    LinearLayout changePasswordLayout;
    LinearLayout privacyLayout;
    public SwitchButton fingerSwitch;

    public SwitchButton vibrateSwitch;

    // Shared by initViews, enableFingerprintLock, the fingerprint listener, onClick and
    // onActivityResult, each of which fetches the service again before reading it; below API 23
    // initViews and enableFingerprintLock never fetch it.
    public FingerprintManager fingerprintManager = null;
    // Assigned only in enableFingerprintLock, where it is used to test for a secure lock screen.
    private KeyguardManager keyguardManager = null;
    LinearLayout fingerLayout;
    public SwitchButton intruderSwitch;
    LinearLayout questionLayout;
    LinearLayout rateUsLayout;
    LinearLayout shareLayout;

    // Must run after initViews, which sets the switches to their stored states while no listener
    // is attached; the intruder switch is handled by this activity's onCheckedChanged, the other
    // two by inline listeners.
    private void setClickListeners() {
        this.privacyLayout.setOnClickListener(this);
        this.rateUsLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.contactUsLayout.setOnClickListener(this);
        this.questionLayout.setOnClickListener(this);
        this.changePasswordLayout.setOnClickListener(this);
        this.intruderSwitch.setOnCheckedChangeListener(this);
        this.vibrateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // Flips the stored flag instead of using isChecked, then sets the switch from the
                // stored value so the view matches what was saved.
                Prefrancemanager.setVibration(!Prefrancemanager.getVibration());
                Setting_Act.this.vibrateSwitch.setChecked(Prefrancemanager.getVibration());
            }
        });
        this.fingerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // onActivityResult raises this flag just before resetting the switch, so that
                // programmatic change is consumed here and starts nothing.
                if (Setting_Act.this.skipFingerprintCheck) {
                    Setting_Act.this.skipFingerprintCheck = false;
                } else if (!Prefrancemanager.getFingerEnabled()) {
                    Setting_Act.this.enableFingerprintLock();
                } else {
                    // Turning the lock off: with enrolled fingerprints the user must pass
                    // Check_for_fingerprint (code 104); without them Set_new_password_Act opens
                    // with from=false and te_type 0 (code 105).
                    Setting_Act.this.fingerprintManager = (FingerprintManager) Setting_Act.this.getSystemService("fingerprint");
                    if (Setting_Act.this.fingerprintManager.hasEnrolledFingerprints()) {
                        Setting_Act.this.startActivityForResult(new Intent(Setting_Act.this, Check_for_fingerprint.class), 104);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from", false);
                    bundle.putInt("te_type", 0);
                    Intent intent = new Intent(Setting_Act.this, Set_new_password_Act.class);
                    intent.putExtras(bundle);
                    Setting_Act.this.startActivityForResult(intent, 105);
                    return;
                }
            }
        });
    }

    // Besides the switches, the recovery-question row and password label follow the stored
    // fingerprint flag here, the same way onPostResume sets them on every return.
    private void initViews() {
        this.changePasswordText = findViewById(R.id.change_pd);
        this.fingerLayout = findViewById(R.id.finger);
        this.privacyLayout = findViewById(R.id.setting_privacy);
        this.rateUsLayout = findViewById(R.id.setting_rateus);
        this.shareLayout = findViewById(R.id.setting_share);
        this.contactUsLayout = findViewById(R.id.setting_contactus);
        this.questionLayout = findViewById(R.id.setting_question);
        this.changePasswordLayout = findViewById(R.id.setting_cpass);
        this.intruderSwitch = findViewById(R.id.intruder_switch);
        this.vibrateSwitch = findViewById(R.id.vibrate_switch);
        this.fingerSwitch = findViewById(R.id.finger_switch);
        this.fingerSwitch.setChecked(Prefrancemanager.getFingerEnabled());
        this.intruderSwitch.setChecked(Prefrancemanager.getIntruder());
        this.vibrateSwitch.setChecked(Prefrancemanager.getVibration());
        if (Prefrancemanager.getFingerEnabled()) {
            this.questionLayout.setVisibility(View.GONE);
            this.changePasswordText.setText("Set New Password");
        }
        // The fingerprint option is only shown when a scanner exists and has enrolled fingerprints
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (this.fingerprintManager = (FingerprintManager) getSystemService("fingerprint")) == null || !this.fingerprintManager.isHardwareDetected() || !this.fingerprintManager.hasEnrolledFingerprints()) {
            // Reached below API 23, or with no fingerprint service, no scanner or no enrolled
            // prints; the short-circuit order means the manager is only queried once it is known
            // to be non-null.
            this.fingerLayout.setVisibility(View.GONE);
        } else {
            this.fingerLayout.setVisibility(View.VISIBLE);
        }
    }

    // Non-cancelable notice titled with app_name1 whose single button only dismisses it;
    // enableFingerprintLock uses it for missing hardware or permission.
    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name1));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    // Static hook read by showConfirmDialog's buttons; while it is null, clicks on that dialog
    // report nothing.
    public static DialogCallback dialogCallback;

    public interface DialogCallback {
        void onDialogResult(DialogInterface dialog, String result);
    }

    // Gate for showNoFingerprintsDialog: 0 means the next call shows the dialog, any other value
    // makes the next call reset it to 0 instead.
    int fingerprintPromptCount = 0;

     // Example: the first call with count 0 shows the dialog, and pressing either button makes the
     // count 1; the next call shows nothing and resets it to 0, so the call after that shows the
     // dialog again.
     public void showNoFingerprintsDialog(String message) {
        if (this.fingerprintPromptCount == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Fingerprints Registered");
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    fingerprintPromptCount++;
                    // Opens system settings with request code 0, so on return onActivityResult
                    // rechecks enrolled fingerprints and either continues to Set_new_password_Act
                    // or resets the switch.
                    startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    fingerprintPromptCount++;
                    // Cancel puts the switch back to the stored flag, undoing the user's toggle.
                    fingerSwitch.setChecked(Prefrancemanager.getFingerEnabled());
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        this.fingerprintPromptCount = 0;
    }

    public void requestOverlayPermission() {
        // Opens the system overlay-permission screen for this package with code 100;
        // onActivityResult treats that code only under its switch-reset rule for non-null data.
        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 100);
    }

    // Up navigation is enabled before the icons are read so there is a navigation icon to tint;
    // both icons get the black_de color.
    public void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }

    // Set only by onActivityResult right before it resets the fingerprint switch, and cleared by
    // the switch listener on the next change.
    boolean skipFingerprintCheck = false;

    // Checks run in a fixed order and stop at the first failure: API level or missing service,
    // scanner hardware, USE_FINGERPRINT permission, a secure lock screen, then enrolled
    // fingerprints. Only when every check passes does it switch the screen to fingerprint mode and
    // open Set_new_password_Act with te_type 1 (code 105).
    public void enableFingerprintLock() {
        Prefrancemanager.getFingerEnabled();
        this.keyguardManager = (KeyguardManager) getSystemService("keyguard");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
        }
        // This case uses showConfirmDialog, whose buttons report through the static
        // dialogCallback, instead of showMessageDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.fingerprintManager == null) {
            showConfirmDialog(this, getString(R.string.app_name1), "Fingerprint Scanner not detected in Device", false, "", "Ok");
        } else if (!this.fingerprintManager.isHardwareDetected()) {
            showMessageDialog("Fingerprint Scanner not detected in Device");
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
            showMessageDialog("Permission not granted to+ use Fingerprint Scanner");
        } else if (!this.keyguardManager.isKeyguardSecure()) {
            showNoFingerprintsDialog(getString(R.string.no_fingerprint_registered));
        } else if (!this.fingerprintManager.hasEnrolledFingerprints()) {
            showNoFingerprintsDialog("You should add atleast 1 Fingerprint to use this Feature");
        } else {
            // These rows change before the password screen returns; onPostResume later brings them
            // back in line with the stored flag whatever that screen does.
            this.questionLayout.setVisibility(View.GONE);
            this.fingerLayout.setVisibility(View.VISIBLE);
            this.changePasswordText.setText("Set New Password");
            Intent intent = new Intent(this, Set_new_password_Act.class);
            Bundle bundle = new Bundle();
            bundle.putInt("te_type", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 105);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 110);
            return;
        }
        // Turning on is saved only for subscribers, with overlay permission requested first when
        // missing; for a non-subscriber the switch stays on but nothing is written, and onResume
        // later resets it from storage.
        if (isChecked && Prefrancemanager.getSubscription()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                requestOverlayPermission();
            }
            Prefrancemanager.setIntruder(true);
        } else if (!isChecked) {
            Prefrancemanager.setIntruder(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean resyncSwitch = false;
        if (requestCode == 0) {
            this.fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
            if (this.fingerprintManager.hasEnrolledFingerprints()) {
                Intent intent = new Intent(this, Set_new_password_Act.class);
                Bundle bundle = new Bundle();
                bundle.putInt("te_type", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 105);
            } else {
                this.fingerSwitch.setChecked(Prefrancemanager.getFingerEnabled());
            }
        }
        // Reset rule: for 104 and 105 a null data intent triggers the reset, for every other code
        // (including 0, 100 and 106) a non-null one does. Example: backing out of
        // Check_for_fingerprint started by the switch returns 104 with no data, so the switch goes
        // back to on.
        if (requestCode == 104) {
            if (data == null) {
                resyncSwitch = true;
            }
        } else if (requestCode != 105) {
            if (data != null) {
                resyncSwitch = true;
            }
        } else if (data == null) {
            resyncSwitch = true;
        }
        // Resync the fingerprint switch; the flag makes its listener skip this change
        if (resyncSwitch) {
            this.skipFingerprintCheck = true;
            this.fingerSwitch.setChecked(Prefrancemanager.getFingerEnabled());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id; the switches are not routed here.
        switch (view.getId()) {
            case R.id.setting_contactus:
                try {
                    // The send intent is pinned to one mail app package; any exception while
                    // building or starting it shows a toast instead.
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});

                    intent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_CC, new String[]{"cc@mail.example"});
                    intent.setType("text/html");
                    intent.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(intent, "Send mail"));
                } catch (Exception e) {

                    Toast.makeText(this, "Not installed Gmail", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.setting_cpass:
                // With the fingerprint lock on, a password change first passes
                // Check_for_fingerprint (code 106) when fingerprints are enrolled, or goes
                // straight to Set_new_password_Act with te_type 0; otherwise Calculator_Act opens
                // with type 1 and no result is awaited.
                if (Prefrancemanager.getFingerEnabled()) {
                    this.fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
                    if (this.fingerprintManager.hasEnrolledFingerprints()) {
                        startActivityForResult(new Intent(this, Check_for_fingerprint.class), 106);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from", false);
                    bundle.putInt("te_type", 0);
                    Intent newPasswordIntent = new Intent(this, Set_new_password_Act.class);
                    newPasswordIntent.putExtras(bundle);
                    startActivityForResult(newPasswordIntent, 105);
                    return;
                }
                Intent changePasswordIntent = new Intent(this, Calculator_Act.class);
                changePasswordIntent.putExtra("type", 1);
                startActivity(changePasswordIntent);
                break;
            case R.id.setting_privacy:
                startActivity(new Intent(this, Privacy_Act.class));
                break;
            case R.id.setting_question:
                Intent intent = new Intent(this, Recovery_Question_Act.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.setting_rateus:
                String packageName = getPackageName();
                // Tries the store app's market URI first and falls back to the web page when no
                // activity handles it.
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);


                try {
                    startActivity(marketIntent);
                    return;
                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            case R.id.setting_share:
                // Plain-text ACTION_SEND share of a fixed store link, started without a chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.applocker");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        setupToolbar("Setting");
        new PreferenceStore(this);
        initViews();

        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (!Prefrancemanager.getFingerEnabled()) {
            this.questionLayout.setVisibility(View.VISIBLE);
            this.changePasswordText.setText("Change Password");
            return;
        }
        this.questionLayout.setVisibility(View.GONE);
        this.changePasswordText.setText("Set New Password");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 110) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Prefrancemanager.setIntruder(false);
                Toast.makeText(this, "Please allow this permission...", Toast.LENGTH_SHORT).show();
            } else if (Prefrancemanager.getSubscription()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    requestOverlayPermission();
                }
                Prefrancemanager.setIntruder(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.intruderSwitch.setOnCheckedChangeListener(null);
        this.intruderSwitch.setChecked(Prefrancemanager.getIntruder());
        this.intruderSwitch.setOnCheckedChangeListener(this);
    }

    // Two-button dialog whose clicks go to the static dialogCallback as "Positive" or "Negative"
    // when one is set; the negative button also cancels the dialog itself.
    public void showConfirmDialog(Activity activity, String title, String message, boolean cancelable, String positiveText, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogCallback != null) {
                    dialogCallback.onDialogResult(dialogInterface, "Positive");
                }
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogCallback != null) {
                    dialogCallback.onDialogResult(dialogInterface, "Negative");
                }
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }
}
