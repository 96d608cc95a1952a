/*
 * Drives a numeric lock screen that either unlocks the vault or sets and changes its password.
 * Digit taps build a masked string in outputText, and tapping the confirm area (rl_3) checks it
 * against the stored password. When passwordMode is false, the same tap instead runs a two-entry
 * set flow, preceded by an old-password check when the launch intent carries type 1. A fingerprint
 * path generates an Android Keystore key, wraps a cipher in a CryptoObject and hands it to
 * FingerprintAuthCallback, whose onResult opens Home_Act or counts failures. Which layout and
 * intro dialog appear is decided in initViews, from Prefrancemanager preferences and the device's
 * fingerprint support.
 */
package com.aldaza.dialervault.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.FingerprintAuthCallback;
import com.aldaza.dialervault.Utils.Prefrancemanager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@SuppressLint({"WrongConstant","ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class Calculator_Act extends AppCompatActivity implements View.OnClickListener, FingerprintAuthCallback.AuthResultListener {
    ImageView clearAllButton, clearButton, fingerIcon, mainImage;
    RelativeLayout confirmLayout,passwordLayout,fingerLayout;
    // In this class these flags are only reset, by the clear button's long press.
    public boolean isConfirming;
    public boolean isLocked;
    TextView digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button, outputText,forgotPasswordText;
    FingerprintManager fingerprintManager;
    public Dialog dialog;
    // Copy of the fingerprint preference. onResult ignores scan results while it is false, and
    // toggleFingerprint flips it after starting a scan.
    Boolean fingerprintEnabled;
    KeyStore keyStore;
    KeyguardManager keyguardManager;
    // Holds the first entry while a new password is being set, or briefly the typed old password
    // during the change check; null means no first entry is pending.
    String pendingPassword = null;
    // True means the confirm tap compares the input with the stored password to unlock; false
    // means the confirm tap runs the set or change flow instead.
    Boolean passwordMode = true;
    Cipher cipher;
    // Keystore alias shared by createKey, which generates the key, and initCipher, which loads it
    // back.
    String keyAlias = "AndroidKey";
    // Counts failed fingerprint scans reported to onResult during this activity instance.
    private int failedAttempts = 0;
    // Keeps the launch type unchanged, while stage moves to 0 once the old password checks out, so
    // mode still decides where to go after a new password is saved.
    private int mode;
    // 1 while the old password must be confirmed, 0 while the new one is entered twice.
    private int stage;

    // Starts listening for a fingerprint only when the API level, sensor, USE_FINGERPRINT
    // permission, a secure screen lock and at least one enrolled finger are all present. Otherwise
    // it returns without effect and the password pad remains the only way in. Scan outcomes arrive
    // in onResult.
    private void setupFingerprint() {
        fingerprintEnabled = Prefrancemanager.getFingerEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints()) {
                    // A new key is generated under keyAlias right before initCipher loads it, so
                    // the cipher is bound to the key created in this call.
                    createKey();
                    // If the cipher cannot be initialized, no scan is started and onResult is
                    // never called from here.
                    if (initCipher()) {
                        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                        FingerprintAuthCallback callback = new FingerprintAuthCallback(this);
                        // This activity receives the scan outcome through onResult.
                        callback.setListener(this);
                        callback.authenticate(fingerprintManager, cryptoObject);
                    }
                }
            }
        }
    }

    // Vibrates for 100 ms when the vibration preference is on, then appends the digit to the raw
    // text. DotTransformation only changes what is drawn, so getText still returns the typed
    // digits for comparison.
    private void appendText(String newDigit) {
        if(Prefrancemanager.getVibration()) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }
        String oldText = outputText.getText().toString();
        String newText = oldText + newDigit;
        outputText.setText("" + newText);
    }

    // Maps each digit button id to its character. Any other id returns at once, which lets onClick
    // call this for every view before its own switch.
    private void handleDigitClick(View buttonClicked) {
        String newDigit;

        switch (buttonClicked.getId()) {
            case R.id.number0_btn: {
                newDigit = "0";
                break;
            }
            case R.id.number1_btn: {
                newDigit = "1";
                break;
            }
            case R.id.number2_btn: {
                newDigit = "2";
                break;
            }
            case R.id.number3_btn: {
                newDigit = "3";
                break;
            }
            case R.id.number4_btn: {
                newDigit = "4";
                break;
            }
            case R.id.number5_btn: {
                newDigit = "5";
                break;
            }
            case R.id.number6_btn: {
                newDigit = "6";
                break;
            }
            case R.id.number7_btn: {
                newDigit = "7";
                break;
            }
            case R.id.number8_btn: {
                newDigit = "8";
                break;
            }
            case R.id.number9_btn: {
                newDigit = "9";
                break;
            }
            default: {
                return;
            }
        }

        appendText(newDigit);
    }


    // Generates an AES key in the Android Keystore for encryption and decryption, with CBC and
    // PKCS7 padding and user authentication required, so a cipher using it can only be used
    // through a successful fingerprint scan. Exceptions are printed and swallowed, which leaves
    // initCipher to fail later.
    private void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The keystore instance must be loaded before use; the Android Keystore takes no
            // stream or password here.
            keyStore.load( null);
            // KeyGenParameterSpec exists only from API M on.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)

                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
            }
            keyGenerator.generateKey();
        } catch (IOException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException exc) {
            exc.printStackTrace();
        }
    }


    // Chooser shown when neither a password nor fingerprint is configured. Fingerprint shows the
    // fingerprint layout and runs toggleFingerprint, which enables the preference when the checks
    // pass. Password shows the pad and sets passwordMode to false, so the next confirm taps set a
    // new password.
    private void showFingerprintIntroDialog() {
        dialog = new Dialog(this, R.style.WideDialog);
        dialog.setContentView(R.layout.dialog_howitwork);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button password = dialog.findViewById(R.id.password);
        Button finger_lock = dialog.findViewById(R.id.finger_lock);
        finger_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fingerLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                toggleFingerprint();

            }
        });
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                passwordLayout.setVisibility(View.VISIBLE);
                fingerLayout.setVisibility(View.GONE);
                passwordMode = false;
            }
        });
        dialog.show();
        // Without cancelling, the user must pick one of the two buttons to leave the dialog.
        dialog.setCancelable(false);

    }
    // Uses the same layout and handlers as showFingerprintIntroDialog, but hides the fingerprint
    // button because updateLockScreenNoFingerprint calls it when no usable sensor was found,
    // leaving only the Password choice.
    private void showPasswordIntroDialog() {
        dialog = new Dialog(this, R.style.WideDialog);
        dialog.setContentView(R.layout.dialog_howitwork);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button password = dialog.findViewById(R.id.password);
        Button finger_lock = dialog.findViewById(R.id.finger_lock);
        finger_lock.setVisibility(View.GONE);
        finger_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fingerLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                toggleFingerprint();
            }
        });
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                passwordLayout.setVisibility(View.VISIBLE);
                fingerLayout.setVisibility(View.GONE);
                passwordMode = false;
            }
        });
        dialog.show();
        dialog.setCancelable(false);

    }



    // All digit buttons and the clear button share this activity as listener, so onClick
    // dispatches on the view id.
    private void setClickListeners() {
        digit0Button.setOnClickListener( this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener( this);
        digit3Button.setOnClickListener( this);
        digit4Button.setOnClickListener( this);
        digit5Button.setOnClickListener( this);
        digit6Button.setOnClickListener( this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener( this);
        digit9Button.setOnClickListener( this);

        clearButton.setOnClickListener( this);
        // A long press empties the input and drops any pending first entry, so the set flow starts
        // again from its first entry. Returning false leaves the event unconsumed, so the view may
        // still deliver a normal click afterwards.
        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                outputText.setText("");
                isConfirming = false;
                isLocked = false;
                pendingPassword = null;
                return false;
            }
        });
    }

    // Order matters: passwordLayout and fingerLayout are looked up before the lock-screen update
    // runs, because that update sets their visibility.
    private void initViews() {
        clearButton = findViewById(R.id.clear_btn);
        confirmLayout = findViewById(R.id.rl_3);
        digit0Button = findViewById(R.id.number0_btn);

        digit1Button = findViewById(R.id.number1_btn);

        digit2Button = findViewById(R.id.number2_btn);

        digit3Button = findViewById(R.id.number3_btn);

        digit4Button = findViewById(R.id.number4_btn);

        digit5Button = findViewById(R.id.number5_btn);

        digit6Button = findViewById(R.id.number6_btn);

        digit7Button = findViewById(R.id.number7_btn);

        digit8Button = findViewById(R.id.number8_btn);

        digit9Button = findViewById(R.id.number9_btn);

        passwordLayout = findViewById(R.id.rl_password);
        fingerLayout = findViewById(R.id.rl_finger);

        confirmLayout.setOnClickListener( this);
        // The fingerprint-aware setup runs only from API M on with a sensor service, detected
        // hardware and at least one enrolled finger; every other case uses the password-only
        // variant.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            // A device without a fingerprint sensor has no such service.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                updateLockScreen();
            } else {
                updateLockScreenNoFingerprint();
            }
        }else{
            updateLockScreenNoFingerprint();
        }
        outputText = findViewById(R.id.output_text);

        clearAllButton = findViewById(R.id.clear_all);

        clearAllButton.setOnClickListener(this);
        fingerIcon = findViewById(R.id.finger);
        mainImage = findViewById(R.id.img_main);
        forgotPasswordText = findViewById(R.id.img_forgot);
        forgotPasswordText.setVisibility(View.VISIBLE);
        forgotPasswordText.setOnClickListener(this);
        // This second call decides the final visibility, from Prefrancemanager.getPass().
        forgotPasswordText.setVisibility(Prefrancemanager.getPass()?View.VISIBLE:View.GONE);

        // Digits stay as typed in the text but are drawn as dots.
        outputText.setTransformationMethod(new DotTransformation());
        outputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A spacing of 1.0 em separates the dots while text is present; an empty field
                // goes back to zero spacing.
                if(!TextUtils.isEmpty(s)) {
                    outputText.setLetterSpacing(1.0f);
                }else{
                    outputText.setLetterSpacing(0.0f);
                }
            }
        });

    }

    // Non-cancelable alert with the app title and a single OK button that only dismisses it;
    // toggleFingerprint uses it to report missing hardware or permission.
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
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onClick(View view) {
            // Runs for every click. It returns without effect for non-digit ids, and for digit ids
            // the switch below matches no case.
            handleDigitClick(view);
            switch (view.getId()) {
                case R.id.clear_all: {
                    // Clears only when the field holds something other than whitespace.
                    if (outputText.getText().toString().trim().length() > 0) {
                        outputText.setText("");
                    }
                    break;
                }
                case R.id.clear_btn: {
                    if(Prefrancemanager.getVibration()) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100);
                    }
                    if (outputText.getText().toString().trim().length() > 0) {
                        // Removes the last character of the trimmed text, for example "1234"
                        // becomes "123"; an empty field is left as is.
                        outputText.setText(outputText.getText().toString().trim().substring(0, outputText.getText().toString().trim().length() - 1));
                    }
                    break;
                }

                case R.id.rl_3: {
                    // Unlock path: an empty field is ignored, and otherwise the trimmed input must
                    // equal the stored password exactly. A mismatch vibrates, bounces the main
                    // image and shows a toast, keeping the typed text.
                    if (passwordMode) {
                        if (!outputText.getText().toString().equalsIgnoreCase("")) {
                            if (Prefrancemanager.getPassword().equals(outputText.getText().toString().trim())) {
                                startActivity(new Intent(Calculator_Act.this, Home_Act.class));
                            } else {
                                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(100);
                                mainImage.startAnimation(AnimationUtils.loadAnimation(Calculator_Act.this, R.anim.bounce));
                                Toast.makeText(Calculator_Act.this, "Password Not Matched", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Set path: the first non-empty entry goes into pendingPassword and the
                        // field is cleared; the second entry must match it. Example: 1234,
                        // confirm, 1234 again saves 1234, while 1235 as the second entry keeps
                        // 1234 pending and asks again.
                        if (stage == 0) {
                            if (pendingPassword == null) {
                                // An empty first entry is ignored, as on the unlock path.
                                if (outputText.getText().toString().trim().isEmpty()) {
                                    break;
                                }
                                pendingPassword = outputText.getText().toString().trim();
                                outputText.setText("");
                                Toast.makeText(Calculator_Act.this, "Re-enter Password...", Toast.LENGTH_SHORT).show();
                            } else {
                                if (outputText.getText().toString().trim().equals(pendingPassword)) {
                                    // Type 0 continues to the recovery questions with type 0, type
                                    // 1 returns to the previous screen, and type 2 only saves. The
                                    // statements after the navigation call still run in this
                                    // handler, so the password is stored in every case.
                                    if (mode == 0) {
                                        Intent intent = new Intent(Calculator_Act.this, Recovery_Question_Act.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    } else if (mode == 1) {
                                        onBackPressed();
                                    }
                                    outputText.setText("");
                                    // Back to unlock mode, so later confirm taps compare instead
                                    // of setting again.
                                    passwordMode = true;
                                    Prefrancemanager.setPassword(pendingPassword);
                                    Toast.makeText(Calculator_Act.this, "Successfull set Password...", Toast.LENGTH_SHORT).show();
                                } else {
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(100);
                                    mainImage.startAnimation(AnimationUtils.loadAnimation(Calculator_Act.this, R.anim.bounce));
                                    Toast.makeText(Calculator_Act.this, "Please Enter Same Password...", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // Old-password check for type 1. A match moves to stage 0 and clears
                            // the field, so the next two entries set the new password. A mismatch
                            // clears pendingPassword, so the check can be retried.
                            if (pendingPassword == null) {
                                pendingPassword = outputText.getText().toString().trim();
                                if (pendingPassword.equals(Prefrancemanager.getPassword())) {
                                    stage = 0;
                                    pendingPassword = null;
                                    outputText.setText("");
                                    passwordMode = false;
                                    Toast.makeText(Calculator_Act.this, "Enter New Password...", Toast.LENGTH_SHORT).show();
                                } else {
                                    pendingPassword = null;
                                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(100);
                                    mainImage.startAnimation(AnimationUtils.loadAnimation(Calculator_Act.this, R.anim.bounce));
                                    Toast.makeText(Calculator_Act.this, "Enter Correct Old Password", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }

                    break;
                }
                // Opens the recovery questions with type 2.
                case R.id.img_forgot: {
                    Intent intent = new Intent(Calculator_Act.this, Recovery_Question_Act.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                }

            }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);
        initViews();
        setClickListeners();
        setupFingerprint();
        Uri link = getIntent().getData();
        stage = getIntent().getIntExtra("type",0);
        mode = stage;
        if (stage == 1) {
            passwordMode = false;
            Toast.makeText(Calculator_Act.this, "Enter Old Password...!", Toast.LENGTH_SHORT).show();
        } else if (stage == 2) {
            passwordMode = false;
            stage = 0;
            Toast.makeText(Calculator_Act.this, "Enter New Password...!", Toast.LENGTH_SHORT).show();
        }
        if(link != null){
            // Any data URI on the launch intent is only shown as a toast.
            Toast.makeText(this, ""+link, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Initializes the cipher for encryption with the stored key.
     */
    public boolean initCipher() {
        try {
            // The transformation must match the block mode and padding the key was created with in
            // createKey, or the Keystore rejects init. A missing algorithm or padding becomes a
            // RuntimeException, while key problems below only return false.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            // Reloads the keystore and fetches the key by keyAlias with no password, since Android
            // Keystore entries take none. Returning true means the cipher can be wrapped into a
            // CryptoObject; any failure is printed and gives false.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyAlias,
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (IOException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException e) {
            e.printStackTrace();
        }
        return false;

    }

    // Checks, in order, the API level, the sensor service, hardware, permission, a secure screen
    // lock and enrolled fingers; the first failing check shows a dialog and leaves the preference
    // unchanged. When all pass, it starts a scan through setupFingerprint, then flips
    // fingerprintEnabled and stores it. Example: with the preference off, setupFingerprint reads
    // false, then the field becomes true and is saved, so a later scan result is accepted by
    // onResult.
    public void toggleFingerprint() {
        fingerprintEnabled = Prefrancemanager.getFingerEnabled();
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showOptionDialog(this, getString(R.string.app_name1), "Fingerprint Scanner not detected in Device", false, "", "Ok");
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager == null) {
                showOptionDialog(this, getString(R.string.app_name1), "Fingerprint Scanner not detected in Device", false, "", "Ok");
            } else if (!fingerprintManager.isHardwareDetected()) {

                showMessageDialog("Fingerprint Scanner not detected in Device");
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                showMessageDialog("Permission not granted to use Fingerprint Scanner");
            } else {
                // Stays null only when both a secure lock and an enrolled finger exist, which is
                // the only case that reaches the toggle.
                String dialogMessage = null;
                if (!keyguardManager.isKeyguardSecure()) {
                    // No secure screen lock set up in the device settings
                    dialogMessage = getString(R.string.no_fingerprint_registered);
                } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                    // No fingerprint registered yet, at least one is needed for this feature

                    dialogMessage = "You should add atleast 1 Fingerprint to use this Feature";
                }
                if (dialogMessage != null)
                    showNoFingerprintDialog(dialogMessage);
                else {
                    setupFingerprint();
                    if (fingerprintEnabled) {
                        fingerprintEnabled = false;
                    } else {
                        fingerprintEnabled = true;
                    }
                    Prefrancemanager.setFingerEnabled(fingerprintEnabled);
                }
            }
        }
    }

    /**
     * Shows a dialog that leads the user to the device settings to set up fingerprints or a screen lock.
     */
    public void showNoFingerprintDialog(String message) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("No Fingerprints Registered");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Request code 0 ties this to onActivityResult, which rechecks enrollment on
                // return from the settings screen.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Cancel falls back to updateLockScreen, which turns off the fingerprint
                // preference when no finger is enrolled.
                updateLockScreen();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Both buttons report their side to Setting_Act.dialogCallback when that static callback is
    // set, then cancel the dialog. The context argument is used only to build the dialog.
    public void showOptionDialog(Activity context, String title, String msg, boolean cancelable, String positiveText, String negativeText) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setMessage(msg);
        b.setTitle(title);
        b.setCancelable(cancelable);
        b.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(Setting_Act.dialogCallback != null) {
                    Setting_Act.dialogCallback.onDialogResult(dialog, "Positive");
                }
                dialog.cancel();
            }
        });
        b.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(Setting_Act.dialogCallback != null) {
                    Setting_Act.dialogCallback.onDialogResult(dialog, "Negative");
                }
                dialog.cancel();
            }
        });

        AlertDialog alert = b.create();
        alert.show();
    }

    // Overrides only the transformation, so the TextView reads its characters through
    // MaskedSequence and draws dots.
    public class DotTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedSequence(source);
        }

        // Shows every character of the source as a large dot
        private class MaskedSequence implements CharSequence {
            /**
             * Holds a reference to the source, so length follows the current text.
             */
            private CharSequence text;

            public MaskedSequence(CharSequence source) {
                this.text = source;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public char charAt(int index) {
                // Every position returns the same dot character, whatever digit is stored there.
                return '\u2B24';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    // Decides the layout from the password and fingerprint preferences. When either is configured,
    // passwordMode becomes true unless fingerprint is on with no enrolled finger. With
    // passwordMode true, the fingerprint layout shows if fingerprint is enabled, else the password
    // pad.
    public void updateLockScreen(){
        if(Prefrancemanager.getPass() || Prefrancemanager.getFingerEnabled()) {
            if(!Prefrancemanager.getFingerEnabled()) {
                passwordMode = true;
            }else{
                if(fingerprintManager.hasEnrolledFingerprints()) {
                    passwordMode = true;
                }else{
                    passwordMode = false;
                }
            }
        }
        if(passwordMode) {
            if(Prefrancemanager.getFingerEnabled()) {
                passwordLayout.setVisibility(View.GONE);
                fingerLayout.setVisibility(View.VISIBLE);
            }else{
                passwordLayout.setVisibility(View.VISIBLE);
                fingerLayout.setVisibility(View.GONE);
            }
        }
        // With nothing configured the chooser dialog appears, and passwordMode keeps whatever
        // value it already had.
        if(!Prefrancemanager.getPass() && !Prefrancemanager.getFingerEnabled()) {
            showFingerprintIntroDialog();
        }else{
            // A fingerprint preference with no enrolled finger is switched off and the method runs
            // again. The rerun cannot repeat this branch, because the preference is now false.
            if(Prefrancemanager.getFingerEnabled() && !fingerprintManager.hasEnrolledFingerprints()) {
                Prefrancemanager.setFingerEnabled(false);
                updateLockScreen();
            }else{
                passwordMode = true;
            }
        }
    }

    @Override
    public void onResult(boolean message, String errorMessage) {
        if(!fingerprintEnabled){
            return;
        }
        if(message){
            startActivity(new Intent(this,Home_Act.class));
        }else{
            if(failedAttempts < 5){
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
                fingerIcon.startAnimation(AnimationUtils.loadAnimation(Calculator_Act.this, R.anim.bounce));
                failedAttempts = failedAttempts + 1;
                if(failedAttempts == 5){
                    finishAffinity();
                }
            }else{
                // Reached only with the count already at 5 or more: it resets the count, finishes
                // this activity and excludes the first app task from recents.
                failedAttempts = 0;
                Toast.makeText(Calculator_Act.this, "To many attemption", Toast.LENGTH_LONG).show();
                finish();
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if(activityManager != null) {
                    List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                    if (tasks != null && tasks.size() > 0)
                        tasks.get(0).setExcludeFromRecents(true);
                }
            }
        }

    }
    // Always shows the password pad because no usable sensor was found. Otherwise it mirrors
    // updateLockScreen: a stale fingerprint preference is cleared and the method rerun, and the
    // password-only chooser appears when nothing is configured.
    public void updateLockScreenNoFingerprint(){

        if(Prefrancemanager.getPass() || Prefrancemanager.getFingerEnabled()) {
            if(!Prefrancemanager.getFingerEnabled()) {
                passwordMode = true;
            }else{
                passwordMode = false;
            }
        }
        passwordLayout.setVisibility(View.VISIBLE);
        fingerLayout.setVisibility(View.GONE);
        if(!Prefrancemanager.getPass() && !Prefrancemanager.getFingerEnabled()) {
            showPasswordIntroDialog();
        }else{
            if(Prefrancemanager.getFingerEnabled() && !fingerprintManager.hasEnrolledFingerprints()) {
                Prefrancemanager.setFingerEnabled(false);
                updateLockScreenNoFingerprint();
            }else{
                passwordMode = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Back from the device settings
                if(!fingerprintManager.hasEnrolledFingerprints()){
                    updateLockScreen();
                }else{
                    Prefrancemanager.setFingerEnabled(true);
                    setupFingerprint();
                }
                break;
        }
    }
}
