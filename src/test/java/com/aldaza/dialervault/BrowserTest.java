/*
 * Robolectric tests of Browser_Act through its static webView and its views: the site shortcuts,
 * search and search history, bookmarks, visited-page history and tabs. No page really loads, so
 * each load is checked by the last URL the shadow WebView recorded. visit fires by hand the
 * page-start and favicon callbacks that a real load would fire. menu opens the overflow popup and
 * picks an entry by its title.
 */
package com.aldaza.dialervault;

import static com.aldaza.dialervault.Screens.click;
import static com.aldaza.dialervault.Screens.item;
import static com.aldaza.dialervault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Browser_Act;
import com.aldaza.dialervault.Utils.Prefrancemanager;

import app.database.DatabaseHelper;

import de.mrapp.android.tabswitcher.TabSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    static String loaded() {
        return shadowOf(Browser_Act.webView).getLastLoadedUrl();
    }

    // What a page load reports to the browser: its start, then its favicon.
    static void visit(String url) {
        Browser_Act.webView.loadUrl(url);
        // The shadow WebView does not call its clients on loadUrl, so the test calls them itself.
        shadowOf(Browser_Act.webView).getWebViewClient().onPageStarted(Browser_Act.webView, url, null);
        // Any bitmap serves as the favicon, and 4 by 4 pixels is enough.
        shadowOf(Browser_Act.webView).getWebChromeClient().onReceivedIcon(Browser_Act.webView, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    static void menu(Browser_Act browser, String item) {
        click(browser, R.id.web_menu);
        Screens.pickPopupItem(item);
    }

    @Test
    public void shortcutLoadsItsSite() {
        Browser_Act browser = open(Browser_Act.class);
        click(browser, R.id.youtube);
        assertEquals("https://www.youtube.com/", loaded());
    }

    @Test
    public void searchBoxLoadsASearchAndKeepsItInHistory() {
        Browser_Act browser = open(Browser_Act.class);
        click(browser, R.id.search_text);
        EditText search = browser.findViewById(R.id.search);
        search.requestFocus();
        // The activity must also see the field as focused for the editor action to act on it.
        shadowOf(browser).setCurrentFocus(search);
        search.setText("red fox");
        // Sends the keyboard's done action, which submits the search.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        // The space in "red fox" is sent as %20 in the query.
        assertEquals("https://www.google.com/search?q=red%20fox", loaded());
        // The stored history keeps the query in its encoded form.
        assertTrue(Prefrancemanager.getHistory().contains("red%20fox"));

        click(browser, R.id.search_text);
        RecyclerView history = browser.findViewById(R.id.search_history);
        assertEquals("https://www.google.com/search?q=red%20fox", ((TextView) item(history, 0).findViewById(R.id.search_url)).getText().toString());
    }

    // The search screen comes back when the browser is recreated, as on a rotation.
    @Test
    public void searchScreenComesBackAfterARecreation() {
        // A controller is kept so that the activity can be recreated in place.
        ActivityController<Browser_Act> browser = Robolectric.buildActivity(Browser_Act.class).setup();
        click(browser.get(), R.id.search_text);
        browser.recreate();
        Screens.idle();
        assertNotNull(browser.get().findViewById(R.id.search));
    }

    @Test
    public void bookmarksThePageThenEditsAndDeletesItFromTheList() {
        Browser_Act browser = open(Browser_Act.class);
        visit("https://example.com/");
        click(browser, R.id.bookmark);
        // The second tap removes the bookmark the first tap added, so the third tap leaves exactly
        // one.
        click(browser, R.id.bookmark);
        DatabaseHelper database = new DatabaseHelper(browser);
        assertTrue(database.getBookmarks().isEmpty());
        click(browser, R.id.bookmark);
        assertEquals("https://example.com/", database.getBookmarks().get(0).getUrl());

        menu(browser, "Bookmarks");
        RecyclerView list = browser.findViewById(R.id.recycle_bookmark);
        item(list, 0).findViewById(R.id.bookmark_optionmenu).performClick();
        Screens.pickPopupItem("Edit");
        // The edit dialog changes only the title, and the URL stays as it was.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.bookmark_edit_title)).setText("Example site");
        edit.findViewById(R.id.bookmark_done).performClick();
        assertEquals("Example site", database.getBookmarks().get(0).getTitle());

        // Tapping a bookmark row loads its URL.
        item(list, 0).performClick();
        Screens.idle();
        assertEquals("https://example.com/", loaded());

        menu(browser, "Bookmarks");
        list = browser.findViewById(R.id.recycle_bookmark);
        item(list, 0).findViewById(R.id.bookmark_optionmenu).performClick();
        Screens.pickPopupItem("Delete");
        assertTrue(database.getBookmarks().isEmpty());
    }

    @Test
    public void recordsVisitedPagesUnderTodayAndDeletesThem() {
        Browser_Act browser = open(Browser_Act.class);
        visit("https://example.com/a");
        visit("https://example.com/b");
        menu(browser, "History");
        RecyclerView list = browser.findViewById(R.id.recycler_history);
        // Three rows: a Today header followed by the two visits.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Today", ((TextView) item(list, 0).findViewById(R.id.header)).getText().toString());
        // The option button on a visit row deletes that one entry, which leaves one.
        item(list, 1).findViewById(R.id.bookmark_optionmenu).performClick();
        assertEquals(1, new DatabaseHelper(browser).getHistory().size());
        browser.findViewById(R.id.clear_history).performClick();
        assertTrue(new DatabaseHelper(browser).getHistory().isEmpty());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.no_history).getVisibility());
    }

    @Test
    public void newTabRaisesTheCountAndClosingItOffersUndo() {
        Browser_Act browser = open(Browser_Act.class);
        TabSwitcher tabs = browser.findViewById(R.id.tab_switcher);
        menu(browser, "New tab");
        assertEquals(2, tabs.getCount());
        assertEquals("2", ((TextView) browser.findViewById(R.id.tab_switcher_button)).getText().toString());
        // The new tab loads a site so that the restored tab can be checked for it after undo.
        click(browser, R.id.youtube);

        click(browser, R.id.tab_switcher_button);
        assertTrue(tabs.isSwitcherShown());
        // Removing the selected tab offers undo in a snackbar.
        tabs.removeTab(tabs.getSelectedTab());
        Screens.idle();
        assertEquals(1, tabs.getCount());
        View undo = browser.findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        Screens.idle();
        assertEquals(2, tabs.getCount());

        // The restored tab, picked in the switcher, shows the page it showed.
        ArrayList<View> rows = new ArrayList<>();
        // Finds the tab's row in the switcher by its title text.
        tabs.findViewsWithText(rows, tabs.getTab(0).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        assertEquals("https://www.youtube.com/", loaded());
    }
}
