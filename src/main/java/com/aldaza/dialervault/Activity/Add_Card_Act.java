/*
 * Card form on Add_Entry_Act with three inputs. valuesOf and save use the same index order as the
 * ids given to setupForm: 0 is name, 1 is number, 2 is type.
 */
package com.aldaza.dialervault.Activity;

import android.os.Bundle;

import com.aldaza.dialervault.R;

import app.model.CardItem;

import java.io.Serializable;

public class Add_Card_Act extends Add_Entry_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these view ids sets values[0..2]; reordering them here without changing
        // valuesOf and save would put data in the wrong fields.
        setupForm(R.layout.activity_add_card, "Card", R.id.card_name_input, R.id.card_number_input, R.id.card_type_input);
    }

    @Override
    String[] valuesOf(Serializable entry) {
        CardItem item = (CardItem) entry;
        return new String[]{item.getName(), item.getNumber(), item.getType()};
    }

    @Override
    void save(String[] values, Serializable entry) {
        CardItem item = new CardItem();
        item.setName(values[0]);
        item.setNumber(values[1]);
        item.setType(values[2]);
        if (entry == null) {
            database.addCard(item);
        } else {
            item.setId(((CardItem) entry).getId());
            database.updateCard(item);
        }
    }
}
