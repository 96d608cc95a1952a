/*
 * Runs the card and bank screens of the password section from end to end, and tests
 * DatabaseHelper's social, bookmark and hidden-file tables directly. The UI tests follow the notes
 * tests: open a list, follow intents into forms, press Done through the menu, then reopen the list
 * and read rows laid out by Screens.item. Each row's option menu is driven through
 * Screens.pickPopupItem. fill types into a view by id and text reads a view's text.
 */
package com.aldaza.dialervault;

import static com.aldaza.dialervault.Screens.click;
import static com.aldaza.dialervault.Screens.follow;
import static com.aldaza.dialervault.Screens.item;
import static com.aldaza.dialervault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Bank_Act;
import com.aldaza.dialervault.Activity.Add_Card_Act;
import com.aldaza.dialervault.Activity.Bank_Act;
import com.aldaza.dialervault.Activity.Card_Act;
import com.aldaza.dialervault.Activity.Password_Act;

import app.database.DatabaseHelper;
import app.model.Bookmark;
import app.model.FileRecord;
import app.model.SocialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addsACardThenListsCountsViewsEditsAndDeletesIt() {
        Card_Act cards = open(Card_Act.class);
        click(cards, R.id.floating_btn_card);
        Add_Card_Act form = follow(cards, Add_Card_Act.class);
        fill(form, R.id.card_name_input, "Ann");
        fill(form, R.id.card_number_input, "4111");
        shadowOf(form).clickMenuItem(R.id.done);
        // A missing card type is enough on its own to refuse the save and keep the form open.
        assertEquals("Enter Card type...", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        fill(form, R.id.card_type_input, "Visa");
        shadowOf(form).clickMenuItem(R.id.done);
        assertTrue(form.isFinishing());

        cards = open(Card_Act.class);
        RecyclerView list = cards.findViewById(R.id.card_recycler);
        android.view.View row = item(list, 0);
        // The row shows the name with the type in parentheses, so Ann and Visa read as "Ann
        // (Visa)".
        assertEquals("Ann (Visa)", text(row, R.id.card_name));
        Password_Act hub = open(Password_Act.class);
        // Password_Act shows the stored card count in pass_count1; one card gives "1 items", with
        // no singular form.
        assertEquals("1 items", ((TextView) hub.findViewById(R.id.pass_count1)).getText().toString());

        // A plain tap opens the form read-only: the number is filled in but its field is disabled.
        row.performClick();
        Add_Card_Act view = follow(cards, Add_Card_Act.class);
        assertEquals("4111", ((EditText) view.findViewById(R.id.card_number_input)).getText().toString());
        assertFalse(view.findViewById(R.id.card_number_input).isEnabled());

        // Editing goes through the row's option popup instead, and pickPopupItem finds the menu
        // entry by its title text.
        row.findViewById(R.id.card_option).performClick();
        Screens.pickPopupItem("Edit");
        Add_Card_Act edit = follow(cards, Add_Card_Act.class);
        fill(edit, R.id.card_type_input, "Master");
        shadowOf(edit).clickMenuItem(R.id.done);
        // The first stored card is read back to check that the changed type reached the database.
        assertEquals("Master", new DatabaseHelper(edit).getCards().get(0).getType());

        cards = open(Card_Act.class);
        list = cards.findViewById(R.id.card_recycler);
        item(list, 0).findViewById(R.id.card_option).performClick();
        Screens.pickPopupItem("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(new DatabaseHelper(cards).getCards().isEmpty());
        // Deleting the only card brings back Card_Act's static noCardLayout.
        assertEquals(android.view.View.VISIBLE, Card_Act.noCardLayout.getVisibility());
    }

    @Test
    public void addsListsAndDeletesABankAccount() {
        Password_Act hub = open(Password_Act.class);
        // The bank list is reached through the hub's ll5 view, so this link is tested too.
        click(hub, R.id.ll5);
        Bank_Act banks = follow(hub, Bank_Act.class);
        click(banks, R.id.floating_btn_bank);
        Add_Bank_Act form = follow(banks, Add_Bank_Act.class);
        fill(form, R.id.bank_name_input, "Savings");
        fill(form, R.id.bank_number_input, "12-34");
        // No finishing is asserted here; the list is reopened and must show both fields as they
        // were typed.
        shadowOf(form).clickMenuItem(R.id.done);

        banks = open(Bank_Act.class);
        android.view.View row = item(banks.findViewById(R.id.bank_recycler), 0);
        assertEquals("Savings", text(row, R.id.bank_name));
        assertEquals("12-34", text(row, R.id.account_number));
        row.findViewById(R.id.bank_option).performClick();
        Screens.pickPopupItem("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(new DatabaseHelper(banks).getBanks().isEmpty());
        assertEquals(android.view.View.VISIBLE, Bank_Act.noBankLayout.getVisibility());
    }

    @Test
    public void joinedNamesReadWhatTheOtherWrote() {
        // Each add or insert is read back through its paired getter, so the method that writes and
        // the method that reads must agree on the stored columns.
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SocialItem social = new SocialItem();
        social.setType("Mail");
        social.setName("ann");
        database.addSocial(social);
        assertEquals("ann", database.getSocialList().get(0).getName());

        Bookmark bookmark = new Bookmark();
        bookmark.setTitle("Example");
        bookmark.setUrl("https://example.com/");
        // The image is the text "null", not a Java null.
        bookmark.setImage("null");
        database.addBookmark(bookmark);
        assertEquals("https://example.com/", database.getBookmarks().get(0).getUrl());

        FileRecord record = new FileRecord();
        record.setName("a.jpg");
        record.setPath("/sdcard/DCIM/a.jpg");
        database.insertHiddenFile(record);
        assertEquals("/sdcard/DCIM/a.jpg", database.getHiddenFiles().get(0).getPath());
        // Hidden files are deleted by name rather than by id.
        database.deleteHiddenFile("a.jpg");
        assertTrue(database.getHiddenFiles().isEmpty());
    }

    @Test
    public void valuesWithQuotesAreStoredAsTheyAre() {
        // An apostrophe in each field must be stored and read back unchanged.
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SocialItem social = new SocialItem();
        social.setType("it's");
        social.setName("o'neil");
        database.addSocial(social);
        assertEquals("o'neil", database.getSocialList().get(0).getName());
        // The row is deleted by the id the getter returned, which leaves the table empty.
        database.deleteSocial(database.getSocialList().get(0).getId());
        assertTrue(database.getSocialList().isEmpty());
    }
}
