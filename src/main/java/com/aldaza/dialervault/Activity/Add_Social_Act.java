/*
 * Add or edit screen for a social entry with a type and a name, built on Add_Entry_Act. valuesOf
 * turns an existing SocialItem into the two field strings, and save turns the strings back into a
 * SocialItem that is either added or updated.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;

import com.aldaza.dialervault.R;

import app.model.SocialItem;

import java.io.Serializable;

public class Add_Social_Act extends Add_Entry_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupForm(R.layout.activity_add_social, "Social", R.id.social_type_input, R.id.social_name_input);
    }

    @Override
    String[] valuesOf(Serializable entry) {
        SocialItem item = (SocialItem) entry;
        // The order is type then name, the same order save reads back as values[0] and values[1].
        return new String[]{item.getType(), item.getName()};
    }

    @Override
    void save(String[] values, Serializable entry) {
        SocialItem item = new SocialItem();
        item.setType(values[0]);
        item.setName(values[1]);
        // A null entry means a new row. Otherwise the old id is copied so updateSocial overwrites
        // that row instead of adding a second one.
        if (entry == null) {
            database.addSocial(item);
        } else {
            item.setId(((SocialItem) entry).getId());
            database.updateSocial(item);
        }
    }
}
