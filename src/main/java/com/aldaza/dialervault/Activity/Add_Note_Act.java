/*
 * Lets the user write a note body and save it, either as a new note or as an edit of an existing
 * one. onCreate reads the integer "type" extra into mode, and in edit mode it also loads a
 * serialized Note from the "data" extra into the editor. The toolbar's done item checks that the
 * body is not blank and then opens a title dialog. Confirming that dialog stores the note through
 * DatabaseHelper with the current date and passes control to AdHelper, which shows an interstitial
 * or finishes.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.AdHelper;
import com.aldaza.dialervault.Utils.PreferenceStore;

import app.database.DatabaseHelper;
import app.model.Note;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Add_Note_Act extends AppCompatActivity {
    DatabaseHelper noteDao;
    EditText noteInput;
    /**
     * 0 creates a note and 1 edits noteModel; any other value matches no case, so the done item
     * does nothing.
     */
    int mode;
    Dialog titleDialog;
    /**
     * Set only in mode 1, where it supplies the id to overwrite and the initial title and content.
     */
    Note noteModel;
    RelativeLayout admobAdLayout;
    NativeAdLayout fbNativeAdLayout;
    LinearLayout adLayout;

    @SuppressLint("ResourceType")
    private void showTitleDialog() {
        titleDialog = new Dialog(this, R.style.WideDialog);
        titleDialog.setContentView(R.layout.dialog_title);

        titleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText titleInput = titleDialog.findViewById(R.id.note_title);
        // In edit mode the dialog opens with the existing title, so confirming it unchanged keeps
        // that title.
        if (mode == 1) {
            titleInput.setText(noteModel.getTitle());
        }
        final Button button = titleDialog.findViewById(R.id.done);
        titleDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A whitespace-only title shows a toast and leaves the dialog open, so the user
                // can retry without losing the body.
                if (titleInput.getText().toString().trim().length() > 0) {
                    switch (mode) {
                        case 0:
                            Note n = new Note();
                            n.setTitle(titleInput.getText().toString().trim());
                            n.setContent(noteInput.getText().toString().trim());
                            // The date is stored as a string with a two-digit day, a two-digit
                            // month and a four-digit year joined by hyphens, using the device's
                            // current time.
                            Format formatter = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar calendar = Calendar.getInstance();
                            String s1 = formatter.format(calendar.getTime());
                            n.setDate(String.valueOf(s1));
                            noteDao.addNote(n);
                            break;


                        case 1:
                            Note nn = new Note();
                            // Copying the existing id makes updateNote target the same record,
                            // while title, content and date all come from the current input.
                            nn.setId(noteModel.getId());
                            nn.setTitle(titleInput.getText().toString().trim());
                            Format formatter1 = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar calendar1 = Calendar.getInstance();
                            String s2 = formatter1.format(calendar1.getTime());
                            nn.setDate(String.valueOf(s2));
                            nn.setContent(noteInput.getText().toString().trim());
                            noteDao.updateNote(nn);

                            break;

                        // Only modes 0 and 1 reach this dialog, so this branch simply skips
                        // saving.
                        default:
                            return;
                    }

                    // Reached only after a successful add or update, never after a rejected title.
                    AdHelper.showInterstitialOrFinish(Add_Note_Act.this);

                } else {
                    Toast.makeText(Add_Note_Act.this, "Enter Title...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        titleDialog.show();
        // After this, back presses and outside taps no longer close the dialog, so only the cancel
        // button dismisses it.
        titleDialog.setCancelable(false);

    }

    private void initViews() {
        noteInput = findViewById(R.id.note);
        // Must run before any save, because both the add and update paths use noteDao.
        noteDao = new DatabaseHelper(this);
    }

    public void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // This runs after home-as-up is enabled, which is what gives the toolbar a navigation icon
        // to tint.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);

        setupToolbar("Add Note");
        new PreferenceStore(this);

        initViews();
        admobAdLayout = findViewById(R.id.admobad);
        fbNativeAdLayout = findViewById(R.id.fbnative);
        adLayout = findViewById(R.id.setad);
        AdHelper.showNativeAd(this, admobAdLayout, fbNativeAdLayout,adLayout);
        // Read after initViews so that noteInput already exists when edit mode fills it.
        mode = getIntent().getIntExtra("type", 0);
        if (mode == 1) {
            // Edit mode expects the "data" extra to hold a Note, whose content is placed in the
            // editor.
            noteModel = (Note) getIntent().getSerializableExtra("data");
            noteInput.setText(noteModel.getContent());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar up arrow behaves like the back button and saves nothing.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.done) {
            // Both modes apply the same rule: an empty or whitespace-only body shows a toast
            // instead of the title dialog.
            switch (mode) {
                case 0:
                    if (noteInput.getText().toString().trim().length() > 0) {
                        showTitleDialog();
                    } else {
                        Toast.makeText(Add_Note_Act.this, "Enter Some Notes...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (noteInput.getText().toString().trim().length() > 0) {
                        showTitleDialog();
                    } else {
                        Toast.makeText(Add_Note_Act.this, "Enter Some Notes...", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        // Returns false on every path, including after handling home or done.
        return false;
    }
}
