/*
 * Shared form behind the add screens. A subclass's onCreate calls setupForm, which builds the
 * toolbar, opens DatabaseHelper and reads "type"; unless adding, it also loads "data" into the
 * inputs through valuesOf. The done item trims and checks every input, then hands the values to
 * the subclass's save. setupForm must run before the options menu is built, because
 * onCreateOptionsMenu reads type.
 */
package com.aldaza.dialervault.Activity;

import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;

import java.io.Serializable;

/**
 * The form of the add screens of the password store and the contacts. "type" 0 adds an entry, 1
 * edits the "data" entry and 2 only shows it. A blank field is refused with a toast; saving closes the screen, and the
 * list reloads in its onResume.
 */
public abstract class Add_Entry_Act extends AppCompatActivity {
    int type;
    EditText[] inputs;
    Serializable entry;
    DatabaseHelper database;

    // The entry's values in the order of the form's inputs.
    abstract String[] valuesOf(Serializable entry);

    // Adds the values as a new entry when entry is null, or writes them over entry.
    abstract void save(String[] values, Serializable entry);

    void setupForm(int layout, String title, int... inputIds) {
        setContentView(layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_de), PorterDuff.Mode.SRC_ATOP);

        database = new DatabaseHelper(this);
        // Defaults to 0 when the intent has no "type", so a bare launch opens an empty add form.
        type = getIntent().getIntExtra("type", 0);
        inputs = new EditText[inputIds.length];
        for (int i = 0; i < inputIds.length; i++) {
            inputs[i] = findViewById(inputIds[i]);
        }
        if (type != 0) {
            // For types 1 and 2 the intent must carry the subclass's model under "data", because
            // valuesOf casts it directly.
            entry = getIntent().getSerializableExtra("data");
            String[] values = valuesOf(entry);
            for (int i = 0; i < inputs.length; i++) {
                inputs[i].setText(values[i]);
                // Inputs are editable only for type 1; type 2 fills them read-only, and
                // onCreateOptionsMenu also leaves out the done button.
                inputs[i].setEnabled(type == 1);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (type != 2) {
            getMenuInflater().inflate(R.menu.menu_done, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.done) {
            String[] values = new String[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                // Trimming comes first, so "  Ada " saves as "Ada" and an input of only spaces
                // counts as empty; the toast then names the input's hint, for example "Enter
                // Name...".
                values[i] = inputs[i].getText().toString().trim();
                if (values[i].length() == 0) {
                    Toast.makeText(this, "Enter " + inputs[i].getHint() + "...", Toast.LENGTH_SHORT).show();
                    // Returns on the first empty input, before save, so nothing is written and the
                    // screen stays open.
                    return false;
                }
            }
            // Only type 1 passes entry, which makes save update the entry instead of adding a new
            // one.
            save(values, type == 1 ? entry : null);
            finish();
        }
        return false;
    }
}
