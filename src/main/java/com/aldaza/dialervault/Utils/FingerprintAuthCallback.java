/*
 * Adapts the system fingerprint callback to one listener: authenticate starts a scan with this
 * object as callback, and each outcome callback becomes one onResult call with a success flag and
 * message. Only a successful match reports true; errors, failed matches and help prompts report
 * false.
 */
package com.aldaza.dialervault.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    // Stays null until setListener is called; results arriving before then are dropped by
    // notifyResult.
    private AuthResultListener listener;

    public interface AuthResultListener {
        void onResult(boolean success, String message);
    }

    // The context is neither kept nor used.
    public FingerprintAuthCallback(Context context) {
    }

    private void notifyResult(String message, boolean success) {
        if (listener != null) {
            listener.onResult(success, message);
        }
    }

    public void setListener(AuthResultListener listener) {
        this.listener = listener;
    }

    public void authenticate(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // Flags 0 and a null handler mean the callbacks arrive on the main looper.
        fingerprintManager.authenticate(cryptoObject, new CancellationSignal(), 0, this, null);

    }


    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        notifyResult("There was an Auth Error. " + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        notifyResult("Auth Failed. ", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        notifyResult("Error: " + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        notifyResult("You can now access the app.", true);
    }


}
