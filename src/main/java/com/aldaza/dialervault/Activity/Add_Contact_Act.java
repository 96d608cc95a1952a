/*
 * Contact form on Add_Entry_Act. setupForm reads "type" and "data" and fills the name and number
 * inputs through valuesOf. save turns the checked values into a ContactModel for addContact or
 * updateContact.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;

import com.aldaza.dialervault.R;

import app.model.ContactModel;

import java.io.Serializable;

/**
 * Adds a contact ("type" 0) or edits the "data" contact ("type" 1, ContactAdapter's tap).
 */
public class Add_Contact_Act extends Add_Entry_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupForm(R.layout.activity_add_contact, "Contact", R.id.contact_name_input, R.id.contact_number_input);
    }

    @Override
    String[] valuesOf(Serializable entry) {
        ContactModel item = (ContactModel) entry;
        return new String[]{item.getName(), item.getNumber()};
    }

    @Override
    void save(String[] values, Serializable entry) {
        ContactModel item = new ContactModel();
        item.setName(values[0]);
        item.setNumber(values[1]);
        if (entry == null) {
            database.addContact(item);
        } else {
            // Only the id carries over from the edited contact; name and number come from the
            // form, so updateContact overwrites both.
            item.setId(((ContactModel) entry).getId());
            database.updateContact(item);
        }
    }
}
