/*
 * Bank form on Add_Entry_Act. onCreate calls super first, then setupForm with two inputs. valuesOf
 * and save map those inputs to and from a BankModel by index: 0 is name, 1 is number.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;

import com.aldaza.dialervault.R;

import app.model.BankModel;

import java.io.Serializable;

public class Add_Bank_Act extends Add_Entry_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupForm(R.layout.activity_add_bank, "Bank", R.id.bank_name_input, R.id.bank_number_input);
    }

    @Override
    String[] valuesOf(Serializable entry) {
        BankModel item = (BankModel) entry;
        return new String[]{item.getName(), item.getNumber()};
    }

    @Override
    void save(String[] values, Serializable entry) {
        BankModel item = new BankModel();
        item.setName(values[0]);
        item.setNumber(values[1]);
        if (entry == null) {
            database.addBank(item);
        } else {
            // The old id is copied onto the fresh object so that updateBank rewrites the stored
            // row instead of matching none.
            item.setId(((BankModel) entry).getId());
            database.updateBank(item);
        }
    }
}
