/*
 * Numeric keypad screen that runs in one of two modes, chosen by the "te_type" extra. In mode 0 a
 * new password is entered twice; on a match it is stored and a recovery-question screen is started
 * for result 105. In any other mode the entry is checked against the stored password, and a match
 * switches some preferences and returns a success result. Digit taps append to outputText, the
 * clear buttons trim it, and the rl_3 layout acts as the submit button. saved_password carries the
 * first entry between the two submits in mode 0. A long press on clear discards that entry so the
 * user can start over.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.Prefrancemanager;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Set_new_password_Act extends AppCompatActivity implements View.OnClickListener {
    // Null means no first entry has been taken yet in mode 0. In the other mode it is overwritten
    // with the stored password on each submit.
    String saved_password = null;
    TextView outputText,
            number0Text,
            number1Text,
            number2Text,
            number3Text,
            number4Text,
            number5Text,
            number6Text,
            number7Text,
            number8Text,
            number9Text;
    RelativeLayout buttonLayout,
            fingerprintLayout,
            passwordLayout;
    // Read once from the intent; 0 selects the set-new-password flow and any other value selects
    // the check flow.
    int teType;
    public boolean isSecondEntry;
    private ImageView clearBtn,
            clearAllBtn,
            imgMain;
    public boolean isFirstEntryDone;

    // The vibration preference is read on every press. The digit is concatenated onto the current
    // text with no length cap.
    private void appendDigit(String digit) {
        if (Prefrancemanager.getVibration()) {
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }

        String text = outputText.getText().toString() + digit;
        outputText.setText("" + text);
    }

    // Returns without change for views that are not digit keys, which lets onClick pass every
    // click through here first.
    private void handleNumberClick(View view) {
        String digit;
        switch (view.getId()) {
            case R.id.number0_btn:
                digit = "0";
                break;
            case R.id.number1_btn:
                digit = "1";
                break;
            case R.id.number2_btn:
                digit = "2";
                break;
            case R.id.number3_btn:
                digit = "3";
                break;
            case R.id.number4_btn:
                digit = "4";
                break;
            case R.id.number5_btn:
                digit = "5";
                break;
            case R.id.number6_btn:
                digit = "6";
                break;
            case R.id.number7_btn:
                digit = "7";
                break;
            case R.id.number8_btn:
                digit = "8";
                break;
            case R.id.number9_btn:
                digit = "9";
                break;
            default:
                return;
        }

        appendDigit(digit);
    }

    private void setListeners() {
        this.number0Text.setOnClickListener(this);
        this.number1Text.setOnClickListener(this);
        this.number2Text.setOnClickListener(this);
        this.number3Text.setOnClickListener(this);
        this.number4Text.setOnClickListener(this);
        this.number5Text.setOnClickListener(this);
        this.number6Text.setOnClickListener(this);
        this.number7Text.setOnClickListener(this);
        this.number8Text.setOnClickListener(this);
        this.number9Text.setOnClickListener(this);
        this.clearBtn.setOnClickListener(this);
        // Clears the text and resets saved_password, so mode 0 restarts at the first entry.
        // Returning false leaves the long press unconsumed, so the normal clear click also runs on
        // release; it finds empty text and only vibrates.
        this.clearBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Set_new_password_Act.this.outputText.setText("");
                Set_new_password_Act.this.isFirstEntryDone = false;
                Set_new_password_Act.this.isSecondEntry = false;
                Set_new_password_Act.this.saved_password = null;
                return false;
            }
        });
    }

    private void initViews() {
        this.clearBtn = this.findViewById(R.id.clear_btn);
        this.buttonLayout = findViewById(R.id.rl_3);
        this.number0Text = findViewById(R.id.number0_btn);
        this.number1Text = findViewById(R.id.number1_btn);
        this.number2Text = findViewById(R.id.number2_btn);
        this.number3Text = findViewById(R.id.number3_btn);
        this.number4Text = findViewById(R.id.number4_btn);
        this.number5Text = findViewById(R.id.number5_btn);
        this.number6Text = findViewById(R.id.number6_btn);
        this.number7Text = findViewById(R.id.number7_btn);
        this.number8Text = findViewById(R.id.number8_btn);
        this.number9Text = findViewById(R.id.number9_btn);
        this.buttonLayout.setOnClickListener(this);
        FingerprintManager fingerprintManager = (FingerprintManager) this.getSystemService(Context.FINGERPRINT_SERVICE);
        this.outputText = this.findViewById(R.id.output_text);
        this.fingerprintLayout = this.findViewById(R.id.rl_finger);
        this.imgMain = this.findViewById(R.id.img_main);
        this.clearAllBtn = this.findViewById(R.id.clear_all);
        this.clearAllBtn.setOnClickListener(this);
        // The fingerprint area stays hidden on this screen.
        this.fingerprintLayout.setVisibility(View.GONE);

        passwordLayout = findViewById(R.id.rl_password);
        // The intent must carry an extras bundle. A bundle without "te_type" yields 0, which
        // selects set mode.
        teType = getIntent().getExtras().getInt("te_type");

        outputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spacing is in ems: typed digits are spread one em apart, and the empty field
                // goes back to normal spacing.
                if (TextUtils.isEmpty(editable))
                    outputText.setLetterSpacing(0);
                else
                    outputText.setLetterSpacing(1);
            }
        });
    }

    // Any result returned to this screen finishes it. The success extra is set only for request
    // 105 with RESULT_OK and non-null data.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("isSucess", true);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Digit clicks are handled here and then match no case in the switch below, so they fall
        // out of it unchanged.
        handleNumberClick(view);

        switch (view.getId()) {
            case R.id.clear_btn:
                if (Prefrancemanager.getVibration()) {
                    Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                }

                // Drops the last character of the trimmed text, so "123" becomes "12". An empty
                // field only vibrates.
                if (this.outputText.getText().toString().trim().length() > 0) {
                    this.outputText.setText(this.outputText.getText().toString().trim().substring(0, this.outputText.getText().toString().trim().length() - 1));
                }

                return;
            case R.id.clear_all:
                if (this.outputText.getText().toString().trim().length() > 0) {
                    this.outputText.setText("");
                }

                return;

            case R.id.rl_3:
                if (teType == 0) {
                    if (saved_password == null) {
                        // The first submit stores the entry and clears the field. An empty entry
                        // is ignored.
                        if (outputText.getText().toString().trim().isEmpty()) {
                            return;
                        }
                        saved_password = outputText.getText().toString().trim();
                        outputText.setText("");
                        Toast.makeText(Set_new_password_Act.this, "Re-enter Password...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // startActivityForResult does not block, so the password is stored and the
                    // field cleared right after the recovery screen is launched.
                    if (outputText.getText().toString().trim().equals(saved_password)) {
                        Intent intent = new Intent(Set_new_password_Act.this, Recovery_Question_Act.class);
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, 105);
                        outputText.setText("");
                        Prefrancemanager.setPassword(saved_password);
                        Toast.makeText(Set_new_password_Act.this, "Successfull set Password...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // On a mismatch saved_password is kept, so the next submit is compared against
                    // the same first entry again. Only a long press on clear resets it.
                    Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    Animation animShake = AnimationUtils.loadAnimation(Set_new_password_Act.this, R.anim.bounce);
                    imgMain.startAnimation(animShake);
                    Toast.makeText(Set_new_password_Act.this, "Please Enter Same Password...", Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    // Check mode compares the entry with the password stored in preferences.
                    String old_password = outputText.getText().toString().trim();
                    saved_password = Prefrancemanager.getPassword();

                    if (old_password.isEmpty()) {
                        Toast.makeText(this, "Enter old Password", Toast.LENGTH_SHORT).show();
                    } else if (outputText.getText().toString().trim().equals(saved_password)) {
                        // A match sets the finger flag on, the pass flag off and
                        // Setting_Act.defaultEnabled off, then returns success to the caller.
                        Prefrancemanager.setFingerEnabled(true);
                        Prefrancemanager.setPass(false);
                        Setting_Act.defaultEnabled = false;
                        Intent intent = new Intent();
                        intent.putExtra("isSucess", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                        Animation animShake = AnimationUtils.loadAnimation(Set_new_password_Act.this, R.anim.bounce);
                        imgMain.startAnimation(animShake);
                        Toast.makeText(this, "Password not Matched...", Toast.LENGTH_SHORT).show();
                    }

                }

                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lock_screen);
        this.initViews();
        this.setListeners();
        this.getIntent().getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
