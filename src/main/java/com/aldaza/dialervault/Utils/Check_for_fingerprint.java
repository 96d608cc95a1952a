/*
 * Guards a screen behind fingerprint authentication. Once the device and the lock screen support
 * it, a keystore-backed cipher is prepared and authentication is started through
 * FingerprintAuthCallback, which reports back through onResult. A successful scan opens
 * Set_new_password_Act for a result, and that result is relayed to this screen's caller before it
 * finishes. The first five failed scans each vibrate and bounce the fingerprint icon. The sixth
 * failure hides the app task from recents and closes the task's activities. Pressing back clears
 * Setting_Act.defaultEnabled.
 */
package com.aldaza.dialervault.Utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.FingerprintManager.CryptoObject;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec.Builder;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.aldaza.dialervault.Activity.Set_new_password_Act;
import com.aldaza.dialervault.Activity.Setting_Act;
import com.aldaza.dialervault.R;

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

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Check_for_fingerprint extends AppCompatActivity implements FingerprintAuthCallback.AuthResultListener {
    // Keystore alias that createKey writes and initCipher reads; both must use the same name.
    String KEY_NAME = "AndroidKey";
    FingerprintManager fingerprintManager;
    KeyguardManager keyguardManager;
    KeyStore keyStore;
    Cipher cipher;
    Boolean fingerprintEnabled;
    // Failed scans since the last reset; onResult compares it against 5.
    int unSuccessFingerCount = 0;
    // Fingerprint icon that bounces on each tolerated failure.
    ImageView finger;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_for_finger_print);
        finger = findViewById(R.id.finger);
        // Authentication starts straight away; its outcome arrives later through onResult.
        startFingerprintAuth();
    }

    // Authentication starts only on API 23+ when all of these hold: hardware is present,
    // USE_FINGERPRINT is granted, the lock screen is secure, and a fingerprint is enrolled.
    // Otherwise nothing is started and the screen just stays open.
    private void startFingerprintAuth() {
        fingerprintEnabled = Prefrancemanager.getFingerEnabled();
        Log.e("isEnableFingerPrint",fingerprintEnabled+"");
        if (VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
            this.keyguardManager = (KeyguardManager) getSystemService("keyguard");
            // The checks short-circuit left to right, so a null fingerprintManager stops
            // evaluation before any method is called on it.
            if (this.fingerprintManager != null && this.fingerprintManager.isHardwareDetected() && ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED && this.keyguardManager.isKeyguardSecure() && this.fingerprintManager.hasEnrolledFingerprints()) {
                createKey();
                // createKey must run first because initCipher loads the key from KEY_NAME; when
                // initCipher returns false, no authentication is started.
                if (initCipher()) {
                    CryptoObject cryptoObject = new CryptoObject(this.cipher);
                    FingerprintAuthCallback helper = new FingerprintAuthCallback(this);
                    // The listener is set before authenticate so that no result can arrive without
                    // somewhere to go.
                    helper.setListener(this);
                    helper.authenticate(this.fingerprintManager, cryptoObject);
                }
            }
        }
    }

    // Generates an AES key under KEY_NAME in AndroidKeyStore on every call, for encryption and
    // decryption. Keystore errors are only printed, so initCipher can still run afterwards.
    private void createKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded before it can be used; null means no load
            // parameters.
            this.keyStore.load(null);
            if (VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Because the key requires user authentication, the cipher only becomes usable
                // once a scan succeeds, which is why it is passed wrapped in a CryptoObject.
                keyGenerator.init(new Builder(this.KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
            }
            keyGenerator.generateKey();
        } catch (IOException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException e) {
            e.printStackTrace();
        }
    }

    // Puts the cipher in encrypt mode with the stored key. Returns false on keystore or key
    // errors. Throws if the transformation itself is unavailable.
    public boolean initCipher() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            try {
                // This relies on createKey having set keyStore; without that, calling initCipher
                // directly would fail on a null field.
                this.keyStore.load(null);
                this.cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) this.keyStore.getKey(this.KEY_NAME, null));
                return true;
            } catch (IOException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException e) {
                e.printStackTrace();
                return false;
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e2) {
            throw new RuntimeException("Failed to get Cipher", e2);
        }
    }

    @Override
    public void onResult(boolean success, String message) {

        if(success){
            Bundle bundle=new Bundle();
            bundle.putBoolean("from",true);
            // These two extras are the start arguments the password screen receives.
            bundle.putInt("te_type",0);
            Intent i = new Intent(this, Set_new_password_Act.class);
            i.putExtras(bundle);
            // Request code 1111 is the one onActivityResult checks for.
            startActivityForResult(i, 1111);
        }else{

            // Count values 0 to 4 are tolerated, so failures one through five animate, and the
            // sixth reaches the else branch.
            if (unSuccessFingerCount < 5) {
                Log.e("HGXHAVHX","OnFail");
                Vibrator vibrator = (Vibrator) getSystemService("vibrator");
                vibrator.vibrate(100);
                finger.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce));
                unSuccessFingerCount++;
            } else {
                unSuccessFingerCount = 0;
                Toast.makeText(this, "To many attemption try again later ", Toast.LENGTH_LONG).show();

                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    List<AppTask> tasks = activityManager.getAppTasks();
                    // Takes the first task returned for this app and marks it excluded, so it no
                    // longer appears in the recents list.
                    AppTask task = tasks.get(0);
                    task.setExcludeFromRecents(true);
                }

                // Finishes this activity and the ones below it in the task that share its
                // affinity.
                finishAffinity();
            }
        }

    }

    // Success (RESULT_OK) is passed back only when the password screen returned OK with
    // data. This screen finishes after any result, so in every other case the caller gets the
    // default canceled result.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1111) {
            if (resultCode == RESULT_OK && data != null) {
                Intent i = new Intent();
                i.putExtra("isSucess", true);
                setResult(RESULT_OK, i);
            }
        }
        finish();

    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes the screen; the static flag on Setting_Act is cleared
        // after that.
        super.onBackPressed();
        Setting_Act.defaultEnabled=false;
    }
}
