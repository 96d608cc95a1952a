/*
 * Drives the notes and contacts screens through Robolectric as a user would. Each test opens a
 * list with Screens.open and taps its add button, then uses Screens.follow to open the editor from
 * the intent that was started. After saving, it reopens the list, checks the row, edits it and
 * deletes it through selection mode and the confirmation dialog. DatabaseHelper is read directly
 * to check what was stored. confirmDelete and saveNote act on the latest dialog, so each must run
 * right after the click that shows that dialog.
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

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Contact_Act;
import com.aldaza.dialervault.Activity.Add_Note_Act;
import com.aldaza.dialervault.Activity.Contact_Act;
import com.aldaza.dialervault.Activity.Note_Act;

import app.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesContactsTest {

    /**
     * Presses the positive button of the newest dialog, which must be an androidx AlertDialog. It
     * then runs the main looper so the deletion and list refresh posted by the click are done
     * before the test asserts.
     */
    static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    // Writes the body, then gives the title in the dialog that Done opens.
    static void saveNote(Add_Note_Act editor, String body, String title) {
        ((EditText) editor.findViewById(R.id.note)).setText(body);
        shadowOf(editor).clickMenuItem(R.id.done);
        // The title dialog is looked up only after Done is clicked, because that click is what
        // shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_title)).setText(title);
        dialog.findViewById(R.id.done).performClick();
        Screens.idle();
    }

    @Test
    public void addsEditsAndDeletesANote() {
        Note_Act notes = open(Note_Act.class);
        click(notes, R.id.floating_btn_note);
        Add_Note_Act editor = follow(notes, Add_Note_Act.class);
        // A title of three spaces is treated as empty: the toast appears and the editor stays
        // open.
        saveNote(editor, "milk, eggs", "   ");
        assertEquals("Enter Title...", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Done is pressed once more on the latest dialog before the real title is typed; only the
        // later Done with Shopping is checked to finish the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_title)).setText("Shopping");
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertTrue(editor.isFinishing());

        // The list is built again as a new activity, so it reads the saved note from the database.
        notes = open(Note_Act.class);
        RecyclerView list = notes.findViewById(R.id.note_recycler);
        // Screens.item lays the RecyclerView out first, since no view holder exists for position 0
        // before a layout pass.
        android.view.View row = item(list, 0);
        assertEquals("Title: Shopping", ((TextView) row.findViewById(R.id.note_title)).getText().toString());
        row.performClick();
        Add_Note_Act edit = follow(notes, Add_Note_Act.class);
        assertEquals("milk, eggs", ((EditText) edit.findViewById(R.id.note)).getText().toString());
        // Saving an opened note updates it in place: the count staying at 1 shows that no second
        // row was added.
        saveNote(edit, "milk, eggs, bread", "Shopping");
        assertEquals("milk, eggs, bread", new DatabaseHelper(edit).getNotes().get(0).getContent());
        assertEquals(1, new DatabaseHelper(edit).getNotes().size());

        notes = open(Note_Act.class);
        list = notes.findViewById(R.id.note_recycler);
        // A long press enters selection mode, which the test sees through Note_Act's static
        // selectionLayout field.
        item(list, 0).performLongClick();
        assertEquals(android.view.View.VISIBLE, Note_Act.selectionLayout.getVisibility());
        click(notes, R.id.note_delete);
        confirmDelete();
        assertTrue(new DatabaseHelper(notes).getNotes().isEmpty());
        // Once the last note is gone, the empty placeholder shows and the default layout comes
        // back.
        assertEquals(android.view.View.VISIBLE, notes.findViewById(R.id.no_note).getVisibility());
        assertEquals(android.view.View.VISIBLE, Note_Act.defaultLayout.getVisibility());
    }

    @Test
    public void addsEditsCallsAndDeletesAContact() {
        Contact_Act contacts = open(Contact_Act.class);
        click(contacts, R.id.floating_btn_contact);
        Add_Contact_Act form = follow(contacts, Add_Contact_Act.class);
        ((EditText) form.findViewById(R.id.contact_number_input)).setText("555 0100");
        // A number with no name is refused with a toast; the same form is then given a name and
        // saved.
        shadowOf(form).clickMenuItem(R.id.done);
        assertEquals("Enter Name...", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contact_name_input)).setText("Ann");
        shadowOf(form).clickMenuItem(R.id.done);
        assertTrue(form.isFinishing());

        contacts = open(Contact_Act.class);
        RecyclerView list = contacts.findViewById(R.id.contact_recycler);
        android.view.View row = item(list, 0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        // The call button starts a dial intent, not a direct call, and the number keeps its space
        // in the tel URI.
        row.findViewById(R.id.contact_call).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("555 0100", call.getData().getSchemeSpecificPart());
        row.findViewById(R.id.contact_message).performClick();
        // getNextStartedActivity removes each intent it returns, so this reads the message intent
        // and not the dial intent again.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(contacts).getNextStartedActivity().getAction());

        // Clicking the row's contact_back view opens Add_Contact_Act for this contact; only the
        // number is changed and then read back.
        row.findViewById(R.id.contact_back).performClick();
        Add_Contact_Act edit = follow(contacts, Add_Contact_Act.class);
        ((EditText) edit.findViewById(R.id.contact_number_input)).setText("555 0199");
        shadowOf(edit).clickMenuItem(R.id.done);
        assertEquals("555 0199", new DatabaseHelper(edit).getContacts().get(0).getNumber());

        contacts = open(Contact_Act.class);
        // Here the long press goes to contact_back rather than to the row, and it comes before the
        // delete action and its confirmation.
        item(contacts.findViewById(R.id.contact_recycler), 0).findViewById(R.id.contact_back).performLongClick();
        click(contacts, R.id.contact_delete);
        confirmDelete();
        assertTrue(new DatabaseHelper(contacts).getContacts().isEmpty());
    }
}
