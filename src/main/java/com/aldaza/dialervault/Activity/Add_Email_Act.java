/*
 * E-mail form on Add_Entry_Act with one input. valuesOf puts the stored name into it, and save
 * passes the trimmed text to addEmail, or to updateEmail together with the edited entry's id.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;

import com.aldaza.dialervault.R;

import app.model.Email;

import java.io.Serializable;

public class Add_Email_Act extends Add_Entry_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single input id gives one-element value arrays in valuesOf and save.
        setupForm(R.layout.activity_add_email, "Email", R.id.email_name_input);
    }

    @Override
    String[] valuesOf(Serializable entry) {
        Email item = (Email) entry;
        return new String[]{item.getName()};
    }

    @Override
    void save(String[] values, Serializable entry) {
        Email item = new Email();
        item.setName(values[0]);
        if (entry == null) {
            database.addEmail(item);
        } else {
            item.setId(((Email) entry).getId());
            database.updateEmail(item);
        }
    }
}
