/*
 * Form for an others entry on Add_Entry_Act with a single title input. valuesOf fills it from an
 * OtherItem, and save writes the trimmed title through addOther, or through updateOther when the
 * edited entry's id is kept.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;

import com.aldaza.dialervault.R;

import app.model.OtherItem;

import java.io.Serializable;

public class Add_Other_Act extends Add_Entry_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupForm(R.layout.activity_add_other, "Others", R.id.other_title_input);
    }

    @Override
    String[] valuesOf(Serializable entry) {
        OtherItem item = (OtherItem) entry;
        return new String[]{item.getTitle()};
    }

    @Override
    void save(String[] values, Serializable entry) {
        OtherItem item = new OtherItem();
        item.setTitle(values[0]);
        if (entry == null) {
            database.addOther(item);
        } else {
            item.setId(((OtherItem) entry).getId());
            database.updateOther(item);
        }
    }
}
