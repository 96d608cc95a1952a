/*
 * Stores all vault records in one SQLite file through SQLiteOpenHelper. Each record type has
 * public add, update, delete and get methods built on five private helpers. values turns
 * name/value pairs into ContentValues, and insert, update and delete run against the writable
 * database with bound arguments. rows reads a whole table as string arrays, which each getter maps
 * onto a model by column index. Ids live in the models as text and are matched as bound strings.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.BankModel;
import app.model.Bookmark;
import app.model.CardItem;
import app.model.ContactModel;
import app.model.DeletedRecord;
import app.model.Email;
import app.model.FileRecord;
import app.model.HistoryItem;
import app.model.Note;
import app.model.OtherItem;
import app.model.SocialItem;

import java.util.ArrayList;

/**
 * The vault's one database: password entries, notes, contacts, browser bookmarks and history,
 * the records of hidden files and of the recycle bin. The database opens on first use, so the
 * helper may be built before an activity's onCreate.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opened from the app's database directory; a different name would open a new, empty file.
     */
    private static final String DATABASE_NAME = "vault.db";
    /**
     * SQLiteOpenHelper calls onCreate only for a file that does not exist yet, and onUpgrade only
     * when this number is above the one stored in the file.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, inside the helper's transaction, when vault.db is first created, so all eleven
     * tables appear together or not at all.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never hands out the id of a deleted row again, so ids keep rising and
        // ordering by id follows insert order.
        db.execSQL("CREATE TABLE cards (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, type TEXT)");
        db.execSQL("CREATE TABLE emails (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE socials (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, name TEXT)");
        db.execSQL("CREATE TABLE others (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
        db.execSQL("CREATE TABLE banks (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT)");
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
        db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, image TEXT)");
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, icon TEXT, date TEXT)");
        // These two tables are searched and deleted by name rather than by id, so rows that share
        // a name are removed together.
        db.execSQL("CREATE TABLE hidden_files (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT)");
        db.execSQL("CREATE TABLE recycle_bin (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- shared row helpers: values are always bound, never concatenated into SQL ----

    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate column and value: values("name", "a", "number", "1") gives name=a
        // and number=1. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a
        // repeated column keeps its later value.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    private void insert(String table, ContentValues values) {
        // The new row id that insert returns is dropped, so an entry learns its id only when its
        // table is read again.
        getWritableDatabase().insert(table, null, values);
    }

    private void update(String table, String id, ContentValues values) {
        // The text id is compared with the INTEGER id column; SQLite applies numeric affinity to
        // it, so "7" matches row 7. An unknown id changes no row.
        getWritableDatabase().update(table, values, "id = ?", new String[]{id});
    }

    private void delete(String table, String column, String value) {
        // Only the value is bound; column is joined into the clause text, and every caller here
        // passes a fixed column name. All rows whose column equals value are deleted.
        getWritableDatabase().delete(table, column + " = ?", new String[]{value});
    }

    // Every column of the table as strings, oldest row first.
    private ArrayList<String[]> rows(String table) {
        ArrayList<String[]> rows = new ArrayList<>();
        // A null column list returns every column in CREATE TABLE order, and that order fixes the
        // indexes the getters read: for cards, row[0] is id, then name, number and type.
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // getString gives the INTEGER id as its decimal text and returns null for a NULL
                // cell.
                row[i] = cursor.getString(i);
            }
            rows.add(row);
        }
        // Only the cursor is closed; the database stays open for later calls.
        cursor.close();
        return rows;
    }

    // ---- cards ----

    public void addCard(CardItem card) {
        insert("cards", values("name", card.getName(), "number", card.getNumber(), "type", card.getType()));
    }

    public void updateCard(CardItem card) {
        // card must carry the id of a stored row; all three data columns of that row are
        // overwritten.
        update("cards", card.getId(), values("name", card.getName(), "number", card.getNumber(), "type", card.getType()));
    }

    public void deleteCard(String id) {
        delete("cards", "id", id);
    }

    public ArrayList<CardItem> getCards() {
        ArrayList<CardItem> cards = new ArrayList<>();
        for (String[] row : rows("cards")) {
            CardItem card = new CardItem();
            card.setId(row[0]);
            card.setName(row[1]);
            card.setNumber(row[2]);
            card.setType(row[3]);
            cards.add(card);
        }
        return cards;
    }

    // ---- e-mails ----

    public void addEmail(Email email) {
        // Only name is written; the id column is filled by AUTOINCREMENT.
        insert("emails", values("name", email.getName()));
    }

    public void updateEmail(Email email) {
        update("emails", email.getId(), values("name", email.getName()));
    }

    public void deleteEmail(String id) {
        delete("emails", "id", id);
    }

    public ArrayList<Email> getEmails() {
        ArrayList<Email> emails = new ArrayList<>();
        for (String[] row : rows("emails")) {
            Email email = new Email();
            email.setId(row[0]);
            email.setName(row[1]);
            emails.add(email);
        }
        return emails;
    }

    // ---- social accounts ----

    public void addSocial(SocialItem social) {
        // socials keeps type before name, so getSocialList reads type from row[1] and name from
        // row[2].
        insert("socials", values("type", social.getType(), "name", social.getName()));
    }

    public void updateSocial(SocialItem social) {
        update("socials", social.getId(), values("type", social.getType(), "name", social.getName()));
    }

    public void deleteSocial(String id) {
        // Removes at most one row, since id is the primary key.
        delete("socials", "id", id);
    }

    public ArrayList<SocialItem> getSocialList() {
        ArrayList<SocialItem> socials = new ArrayList<>();
        for (String[] row : rows("socials")) {
            SocialItem social = new SocialItem();
            social.setId(row[0]);
            social.setType(row[1]);
            social.setName(row[2]);
            socials.add(social);
        }
        return socials;
    }

    // ---- other secrets ----

    public void addOther(OtherItem other) {
        // others has a single data column, title.
        insert("others", values("title", other.getTitle()));
    }

    public void updateOther(OtherItem other) {
        update("others", other.getId(), values("title", other.getTitle()));
    }

    public void deleteOther(String id) {
        delete("others", "id", id);
    }

    public ArrayList<OtherItem> getOthers() {
        ArrayList<OtherItem> others = new ArrayList<>();
        for (String[] row : rows("others")) {
            OtherItem other = new OtherItem();
            other.setId(row[0]);
            other.setTitle(row[1]);
            others.add(other);
        }
        return others;
    }

    // ---- bank accounts ----

    public void addBank(BankModel bank) {
        insert("banks", values("name", bank.getName(), "number", bank.getNumber()));
    }

    public void updateBank(BankModel bank) {
        update("banks", bank.getId(), values("name", bank.getName(), "number", bank.getNumber()));
    }

    public void deleteBank(String id) {
        delete("banks", "id", id);
    }

    public ArrayList<BankModel> getBanks() {
        ArrayList<BankModel> banks = new ArrayList<>();
        for (String[] row : rows("banks")) {
            BankModel bank = new BankModel();
            bank.setId(row[0]);
            bank.setName(row[1]);
            bank.setNumber(row[2]);
            banks.add(bank);
        }
        return banks;
    }

    // ---- notes ----

    public void addNote(Note note) {
        insert("notes", values("title", note.getTitle(), "content", note.getContent(), "date", note.getDate()));
    }

    public void updateNote(Note note) {
        // The row keeps its id, so an edited note stays in the same place in getNotes, which
        // orders by id and not by date.
        update("notes", note.getId(), values("title", note.getTitle(), "content", note.getContent(), "date", note.getDate()));
    }

    public void deleteNote(String id) {
        delete("notes", "id", id);
    }

    public ArrayList<Note> getNotes() {
        ArrayList<Note> notes = new ArrayList<>();
        for (String[] row : rows("notes")) {
            Note note = new Note();
            note.setId(row[0]);
            note.setTitle(row[1]);
            note.setContent(row[2]);
            note.setDate(row[3]);
            notes.add(note);
        }
        return notes;
    }

    // ---- contacts ----

    public void addContact(ContactModel contact) {
        insert("contacts", values("name", contact.getName(), "number", contact.getNumber()));
    }

    public void updateContact(ContactModel contact) {
        update("contacts", contact.getId(), values("name", contact.getName(), "number", contact.getNumber()));
    }

    public void deleteContact(String id) {
        delete("contacts", "id", id);
    }

    public ArrayList<ContactModel> getContacts() {
        ArrayList<ContactModel> contacts = new ArrayList<>();
        for (String[] row : rows("contacts")) {
            ContactModel contact = new ContactModel();
            contact.setId(row[0]);
            contact.setName(row[1]);
            contact.setNumber(row[2]);
            contacts.add(contact);
        }
        return contacts;
    }

    // ---- browser bookmarks and history ----

    public void addBookmark(Bookmark bookmark) {
        // image is written as given, so Bookmark's literal "null" is stored as that text rather
        // than as SQL NULL.
        insert("bookmarks", values("title", bookmark.getTitle(), "url", bookmark.getUrl(), "image", bookmark.getImage()));
    }

    public void updateBookmark(Bookmark bookmark) {
        update("bookmarks", bookmark.getId(), values("title", bookmark.getTitle(), "url", bookmark.getUrl(), "image", bookmark.getImage()));
    }

    public void deleteBookmark(String id) {
        delete("bookmarks", "id", id);
    }

    public ArrayList<Bookmark> getBookmarks() {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        for (String[] row : rows("bookmarks")) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(row[0]);
            bookmark.setTitle(row[1]);
            bookmark.setUrl(row[2]);
            bookmark.setImage(row[3]);
            bookmarks.add(bookmark);
        }
        return bookmarks;
    }

    public void addHistory(HistoryItem item) {
        // Each call adds a new row; repeat visits to one url are not merged.
        insert("history", values("title", item.getTitle(), "url", item.getUrl(), "icon", item.getIcon(), "date", item.getDate()));
    }

    public void deleteHistory(String id) {
        delete("history", "id", id);
    }

    public ArrayList<HistoryItem> getHistory() {
        ArrayList<HistoryItem> history = new ArrayList<>();
        // Ascending id lists the earliest stored visit first, whatever the date text says.
        for (String[] row : rows("history")) {
            HistoryItem item = new HistoryItem();
            item.setId(row[0]);
            item.setTitle(row[1]);
            item.setUrl(row[2]);
            item.setIcon(row[3]);
            item.setDate(row[4]);
            history.add(item);
        }
        return history;
    }

    // ---- hidden files and the recycle bin ----

    public void insertHiddenFile(FileRecord record) {
        // Several rows may share a name; nothing here checks for an existing one.
        insert("hidden_files", values("name", record.getName(), "path", record.getPath()));
    }

    public ArrayList<FileRecord> getHiddenFiles() {
        ArrayList<FileRecord> records = new ArrayList<>();
        for (String[] row : rows("hidden_files")) {
            FileRecord record = new FileRecord();
            // row[0], the id, is skipped because FileRecord has no id field.
            record.setName(row[1]);
            record.setPath(row[2]);
            records.add(record);
        }
        return records;
    }

    public void deleteHiddenFile(String name) {
        delete("hidden_files", "name", name);
    }

    public void addDeletedRecord(DeletedRecord record) {
        // This recycle_bin row is later found by name through removeFromRecycleBin, never by its
        // id.
        insert("recycle_bin", values("name", record.getName(), "date", record.getDate()));
    }

    public void removeFromRecycleBin(String name) {
        delete("recycle_bin", "name", name);
    }
}
