/*
 * Activity for setting, updating or answering the password-recovery security question, with the
 * mode taken from the "type" intent extra. onCreate builds the toolbar, binds views and fills the
 * spinner, then shows either the setup form or the recovery form. The save button's onClick either
 * stores the spinner position and trimmed answer through Prefrancemanager, or checks a typed
 * answer against the stored one. It then moves on to Home_Act or Calculator_Act, or returns a
 * result to the caller. The saved question is only an index into StoragePaths.questions, so the
 * spinner and the recovery label must use that same array.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.Prefrancemanager;
import com.aldaza.dialervault.Utils.StoragePaths;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class Recovery_Question_Act extends AppCompatActivity implements View.OnClickListener {

    private EditText questionAnswerInput, recoverAnswerInput;
    private Button saveButton;
    private Spinner questionSpinner;
    // 0 = initial setup, 1 = update, 2 = recovery, 3 = setup returning a result
    private int pageType;
    private TextView recoverQuestionText;

    private LinearLayout simpleLayout, recoverLayout;

    private void populateQuestionSpinner() {
        // The adapter wraps StoragePaths.questions directly, so a spinner position equals an array
        // index; that index is what gets saved and later used to show the question in recovery
        // mode.
        ArrayAdapter adapter = new ArrayAdapter(Recovery_Question_Act.this, R.layout.spinner_raw, StoragePaths.questions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(adapter);
    }

    private void setupListeners() {
        saveButton.setOnClickListener(this);
    }

    private void bindViews() {
        questionSpinner = findViewById(R.id.spinner_question);
        questionAnswerInput = findViewById(R.id.question_ans);
        recoverAnswerInput = findViewById(R.id.recover_ans);
        recoverQuestionText = findViewById(R.id.recover_question);
        simpleLayout = findViewById(R.id.simple);
        recoverLayout = findViewById(R.id.recover);
        saveButton = findViewById(R.id.save);
    }

    // setDisplayHomeAsUpEnabled must run before the icon tint, since it is what gives the toolbar
    // the navigation icon that is then coloured.
    public void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs on every back press, including the toolbar up arrow routed from
        // onOptionsItemSelected, but not when the screen closes through the save button.
        Setting_Act.defaultEnabled = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            // Recovery mode: a blank answer only flags the field. Otherwise the trimmed input must
            // equal the stored answer exactly, including case, before Calculator_Act opens with
            // type 2.
            if (pageType == 2) {
                if (recoverAnswerInput.getText().toString().trim().length() > 0) {
                    if (recoverAnswerInput.getText().toString().trim().equals(Prefrancemanager.getAnswer())) {
                        Intent intent_calc = new Intent(Recovery_Question_Act.this, Calculator_Act.class);
                        intent_calc.putExtra("type", 2);
                        startActivity(intent_calc);
                        finish();
                    } else {
                        Toast.makeText(Recovery_Question_Act.this, "Enter Correct Answer...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recoverAnswerInput.setError("Enter Answer");
                }
            } else if (pageType == 1) {
                // Update mode overwrites the question index and answer but leaves the pass and
                // fingerprint flags untouched.
                if (questionAnswerInput.getText().toString().trim().length() > 0) {
                    Prefrancemanager.setQuestionSet(true);
                    Prefrancemanager.setQuestion(questionSpinner.getSelectedItemPosition());
                    Prefrancemanager.setAnswer(questionAnswerInput.getText().toString().trim());
                    finish();
                } else {
                    // Only the answer is checked, because the spinner always has a selected
                    // position once the adapter is set.
                    Toast.makeText(Recovery_Question_Act.this, "Select Question and Write Answer...", Toast.LENGTH_SHORT).show();
                }
            } else if (pageType == 3) {
                // Setup-for-result mode also marks the password as set and turns fingerprint off,
                // then hands back RESULT_OK with the "isSucess" extra set to true.
                if (questionAnswerInput.getText().toString().trim().length() > 0) {
                    Prefrancemanager.setPass(true);
                    Prefrancemanager.setQuestionSet(true);
                    Prefrancemanager.setFingerEnabled(false);
                    Prefrancemanager.setQuestion(questionSpinner.getSelectedItemPosition());
                    Prefrancemanager.setAnswer(questionAnswerInput.getText().toString().trim());
                    Intent intent = new Intent();
                    intent.putExtra("isSucess", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(Recovery_Question_Act.this, "Select Question and Write Answer...", Toast.LENGTH_SHORT).show();
                }
            } else if (pageType == 0) {
                // Initial setup stores the same values as mode 3 but leaves the fingerprint flag
                // alone and opens Home_Act instead of returning a result.
                if (questionAnswerInput.getText().toString().trim().length() > 0) {
                    Prefrancemanager.setPass(true);
                    Prefrancemanager.setQuestionSet(true);
                    Prefrancemanager.setQuestion(questionSpinner.getSelectedItemPosition());
                    Prefrancemanager.setAnswer(questionAnswerInput.getText().toString().trim());
                    Intent intent_calc = new Intent(Recovery_Question_Act.this, Home_Act.class);
                    startActivity(intent_calc);
                    finish();
                } else {
                    Toast.makeText(Recovery_Question_Act.this, "Select Question and Write Answer...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_question);
        setupToolbar("Password Recovery Question");
        bindViews();
        populateQuestionSpinner();
        setupListeners();

        // A missing extra yields 0, so the screen falls back to initial setup. Any value outside 0
        // to 3 leaves the layouts as inflated, and save then does nothing.
        pageType = getIntent().getIntExtra("type", 0);
        if (pageType == 0 || pageType == 3) {
            simpleLayout.setVisibility(View.VISIBLE);
            recoverLayout.setVisibility(View.GONE);

        } else if (pageType == 1) {
            simpleLayout.setVisibility(View.VISIBLE);
            recoverLayout.setVisibility(View.GONE);
            // Prefills the current question and answer so the user edits them instead of starting
            // blank.
            questionSpinner.setSelection(Prefrancemanager.getQuestion());
            questionAnswerInput.setText(Prefrancemanager.getAnswer());
            saveButton.setText("Update");

        } else if (pageType == 2) {
            // Because the toolbar is already the support action bar, this replaces the title set
            // in setupToolbar.
            setTitle("Recover Password");
            simpleLayout.setVisibility(View.GONE);
            recoverLayout.setVisibility(View.VISIBLE);
            // The stored position indexes the same array the spinner uses, e.g. a saved position
            // of 2 shows StoragePaths.questions[2].
            recoverQuestionText.setText(StoragePaths.questions[Prefrancemanager.getQuestion()]);
            saveButton.setText("Reset Password");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // The up arrow goes through onBackPressed so the Setting_Act flag is also reset.
                // The method still returns false after handling it.
                onBackPressed();

            }
        }
        return false;
    }
}
