/*
 * Runs a tabbed in-app web browser. onCreate sets the layout and calls initializeTabSwitcher,
 * which installs TabDecorator, adds the first tabs and wires the add-tab button, toolbar menu and
 * the drag gestures fitted to the window insets. When a tab is shown, the decorator binds its
 * toolbar, WebView and buttons; its WebViewClient and WebChromeClient then keep the address text,
 * bookmark icon, progress bar and the custom_web panel in step with page loads. Bookmarks and
 * history entries go through a DatabaseHelper, with favicons stored as Base64 PNG text. Search,
 * history and bookmark screens are fragments placed in fragment_load on the back stack, and
 * removed tabs can be restored from an undo snackbar.
 */
package com.aldaza.dialervault.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.PreferenceStore;

import app.database.DatabaseHelper;
import app.fragments.SearchFragment;
import app.model.Bookmark;
import app.model.HistoryItem;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import de.mrapp.android.tabswitcher.AbstractState;
import de.mrapp.android.tabswitcher.AddTabButtonListener;
import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.Layout;
import de.mrapp.android.tabswitcher.PeekAnimation;
import de.mrapp.android.tabswitcher.PullDownGesture;
import de.mrapp.android.tabswitcher.RevealAnimation;
import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator;
import de.mrapp.android.tabswitcher.SwipeGesture;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabPreviewListener;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.TabSwitcherListener;
import de.mrapp.android.tabswitcher.view.TabSwitcherButton;
import de.mrapp.android.util.DisplayUtil;
import de.mrapp.android.util.ThemeUtil;
import de.mrapp.android.util.multithreading.AbstractDataBinder;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Single-activity browser built on a tab switcher. Every tab inflates the same layout, and the
 * static view fields are reassigned from the shown tab's view on each onShowTab call, so they hold
 * the views found by the latest call.
 */
@SuppressLint({"WrongConstant", "ResourceType","LongLogTag","NewApi" ,"StaticFieldLeak ","ClickableViewAccessibility"})
public class Browser_Act extends AppCompatActivity implements TabSwitcherListener {
    // Created once in initializeTabSwitcher and handed to setDecorator; it inflates and wires the
    // view of every tab.
    public TabDecorator tabDecorator;
    FrameLayout fragmentContainer;
    ImageView previousButton, nextButton, backWebButton;
    public ProgressBar progressBar;
    // Bundle key under which createTab stores the tab's view type (index % 3) and from which
    // getViewType reads it back.
    public static final String VIEW_TYPE_KEY = Browser_Act.class.getName() + "::ViewType";
    // Format pattern whose %s is filled with getTab().getTitle() in saveState, giving one
    // adapter-state key per tab.
    public static final String ADAPTER_STATE_KEY = TabContent.class.getName() + "::%s::AdapterState";
    public TabSwitcher tabSwitcher;
    public TabSwitcherButton tabSwitcherButton;
    private Snackbar snackbar;
// Views found in the most recently shown tab. Whether customWebLayout is VISIBLE decides branches
// in the forward, back and title listeners and in onBackPressed.
LinearLayout homeButton,menuButton,nextWebButton,previousWebButton,youtubeButton,searchTextButton,googleButton,instagramButton,facebookButton,customWebLayout;
// Number of tabs added by initializeTabSwitcher; with 1, a single tab with view type 0 is created.
int initialTabCount=1;
    // Every click listener and web client reads this field when it runs, not when it is created,
    // so after another tab is shown they all act on that tab's WebView.
    public static WebView webView;
    public static TextView searchLinkView;
    public static ImageView refreshView, bookmarkView;
    // Recreated in each onShowTab; serves bookmark reads, bookmark add and delete, and history
    // writes.
    DatabaseHelper bookmarks;
    // Scratch list refilled from bookmarks.getBookmarks() before each scan, so it never outlives a
    // single lookup.
    ArrayList<Bookmark> cachedBookmarks=new ArrayList<>();
    // Set by onPageStarted and cleared by the first onReceivedIcon, so each page start yields at
    // most one history entry, and a page that delivers no icon adds none.
    boolean pendingHistorySave=false;

    // Builds a ten-line ArrayAdapter from a tab's title off the main thread and binds it to a
    // ListView in onPostExecute.
    private static class ListLoader extends AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> {

        public ListLoader(Context c) {
            // Keeps the application context rather than the activity passed in.
            super(c.getApplicationContext());
        }

        @Override
        public ArrayAdapter<String> doInBackground(Tab data, Void... params) {
            // Entries read "<data.getTitle()>, item 1" through "item 10". Numbering is 1-based
            // while the loop index is 0-based.
            String[] items = new String[10];

            for (int i = 0; i < 10; i++) {
                items[i] = String.format(Locale.getDefault(), "%s, item %d", data.getTitle(), i + 1);
            }

            try {
                // An interrupted pause ends early; the adapter is still returned.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        }

        @Override
        public void onPostExecute(ListView v, ArrayAdapter<String> d, long preferedDuration, Void... params) {
            // A null result leaves the list's current adapter in place.
            if (d != null) {
                v.setAdapter(d);
            }
        }

    }
    // Inflates the same fragment_browser layout for every tab and, in onShowTab, wires that view
    // to the activity's fields, listeners and web clients.
    class TabDecorator extends StatefulTabSwitcherDecorator<TabContent> {

        private TabDecorator() {
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        // The view type is kept in the tab's parameters
        @Override
        public int getViewType(Tab tab, int index) {
            Bundle arguments = tab.getParameters();

            if (arguments != null) {
                // Tabs made by createTab always carry the key; a Bundle without it yields 0 from
                // getInt, as does a tab with no parameters.
                return arguments.getInt(VIEW_TYPE_KEY);
            }

            return 0;
        }

        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // The viewType argument is not used, and attachToRoot is false so the switcher
            // attaches the view itself.
            return  inflater.inflate(R.layout.fragment_browser, parent, false);
        }

        @Override
        public TabContent onCreateState(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, Bundle savedInstanceState) {
            return null;
        }

        @Override
        public void onClearState(Browser_Act.TabContent content) {
            tabSwitcher.removeTabPreviewListener(content);
        }

        @Override
        public void onSaveInstanceState(View view, Tab tab, int index, int viewType, TabContent content, Bundle savedInstanceState) {
            // Nothing is written for a tab without content state.
            if (content != null) {
                content.saveState(savedInstanceState);
            }
        }

        @Override
        public void onShowTab(final Context context, final TabSwitcher tabSwitcher, View view, Tab tab, int index, int viewType, final TabContent content, Bundle savedInstanceState) {


            // Each show overwrites the static views, so listeners registered for an earlier tab
            // now reach this tab's views.
            webView = view.findViewById(R.id.web_view);
            Toolbar toolbar= view.findViewById(R.id.toolbar);
            // The tab's own toolbar becomes the action bar each time a tab is shown, with its
            // title text hidden.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            tabSwitcherButton = view.findViewById(R.id.tab_switcher_button);
            bookmarks = new DatabaseHelper(Browser_Act.this);
            progressBar = view.findViewById(R.id.progress);
            customWebLayout= view.findViewById(R.id.custom_web);
            googleButton= view.findViewById(R.id.google);
            facebookButton= view.findViewById(R.id.facebook);
            youtubeButton= view.findViewById(R.id.youtube);
            instagramButton= view.findViewById(R.id.instagram);
            previousWebButton= view.findViewById(R.id.web_previous);
            nextWebButton= view.findViewById(R.id.web_next);
            homeButton= view.findViewById(R.id.web_home);
            menuButton= view.findViewById(R.id.web_menu);
            searchTextButton= view.findViewById(R.id.search_text);
            searchLinkView= view.findViewById(R.id.search_link);
            refreshView= view.findViewById(R.id.refresh);
            bookmarkView= view.findViewById(R.id.bookmark);
            backWebButton= view.findViewById(R.id.back_web);
            previousButton= view.findViewById(R.id.previous);
            nextButton= view.findViewById(R.id.next);
            fragmentContainer= view.findViewById(R.id.fragment_load);
            // The counter shows the tab count at the moment this tab is shown.
            tabSwitcherButton.setCount(tabSwitcher.getCount());
            // Each shortcut button loads a fixed start page into the current webView; the
            // custom_web panel stays up until onProgressChanged reaches 100.
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("https://www.google.com/");
                }
            });
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("https://www.facebook.com/");
                }
            });
            youtubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("https://www.youtube.com/");
                }
            });
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("https://www.instagram.com/?hl=en");

                }
            });
            // Returns to the custom_web panel, hides the address, refresh and bookmark views, and
            // wipes the WebView's back/forward list and cache (disk files included), so the next
            // and previous buttons cannot step into earlier pages.
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customWebLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                    searchLinkView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.GONE);
                    bookmarkView.setVisibility(View.GONE);
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.clearView();


                }
            });
            menuButton.setOnClickListener(new OverflowMenuListener(Browser_Act.this, tabSwitcher));

            nextWebButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no forward entry the press does nothing. With the panel up it only
                    // reveals the WebView on its current page. For example, after visiting A then
                    // B, previous goes back to A, a second previous shows the panel, one next
                    // reveals A, and another next moves forward to B.
                    if (!webView.canGoForward()) {
                        return;
                    }
                    if (customWebLayout.getVisibility() == View.VISIBLE) {

                        customWebLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                        searchLinkView.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.VISIBLE);
                        bookmarkView.setVisibility(View.VISIBLE);
                    } else {
                        webView.goForward();


                    }
                }
            });
            previousWebButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Steps back while history exists; at the first page it shows the panel
                    // instead and keeps the history, so the next button can return to the page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {

                        if (customWebLayout.getVisibility() != View.VISIBLE) {

                            customWebLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);

                            searchLinkView.setVisibility(View.GONE);
                            refreshView.setVisibility(View.GONE);
                            bookmarkView.setVisibility(View.GONE);
                        }

                    }

                }
            });
            searchTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search screen with empty text, whereas tapping the address view
                    // pre-fills it with that view's text, which onPageStarted sets to the loading
                    // URL.
                    showFragment(new SearchFragment(""));

                }
            });
            searchLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showFragment(new SearchFragment(searchLinkView.getText().toString()));

                }
            });
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    webView.reload();
                }
            });
            // Toggles the bookmark for the current page
            bookmarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reloads all bookmarks and compares each stored URL with webView.getUrl() by
                    // exact string equality; a null current URL matches none.
                    cachedBookmarks.clear();
                    cachedBookmarks.addAll(bookmarks.getBookmarks());
                    boolean duplicate = false;
                    String id = null;
                    int i = 0;
                    // The scan stops at the first match, so only that entry's id is deleted.
                    while (i < cachedBookmarks.size()) {
                        if (cachedBookmarks.get(i).getUrl().equals(webView.getUrl())) {

                            duplicate = true;
                            id = cachedBookmarks.get(i).getId();

                            break;
                        }
                        i++;
                    }
                    if (duplicate) {
                        bookmarks.deleteBookmark(id);
                        bookmarkView.setImageDrawable(getResources().getDrawable(R.drawable.iv_unbookmark));
                    } else {

                        Bookmark bookmark = new Bookmark();
                        bookmark.setTitle(webView.getTitle());
                        bookmark.setUrl(webView.getUrl());
                        ByteArrayOutputStream byteArrayOutputStream;
                        // When the page has no favicon the literal text "null" is stored, not a
                        // null reference.
                        String img64 = "null";
                        if (webView.getFavicon() != null) {

                            byteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value has no effect; Base64.DEFAULT
                            // inserts line breaks into the encoded text.
                            webView.getFavicon().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            img64 = Base64.encodeToString(byteArray, Base64.DEFAULT);


                        }
                        bookmark.setImage(img64);

                        bookmarks.addBookmark(bookmark);
                        bookmarkView.setImageDrawable(getResources().getDrawable(R.drawable.iv_bookmark));
                    }
                }
            });

            backWebButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same unwinding order as the system back key.
                    onBackPressed();

                }
            });


            webView.getSettings().setJavaScriptEnabled(true);





            // On every page start the address, refresh and bookmark views are shown, a history
            // save is armed, and the bookmark icon is chosen from a full scan of stored bookmarks
            // for an exact URL match.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    searchLinkView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.VISIBLE);
                    bookmarkView.setVisibility(View.VISIBLE);
                    pendingHistorySave = true;
                    cachedBookmarks.clear();
                    cachedBookmarks.addAll(bookmarks.getBookmarks());
                    boolean isBookmarked = false;
                    // The loop does not stop early; any matching entry sets the flag.
                    for (int i = 0; i < cachedBookmarks.size(); i++) {
                        if (cachedBookmarks.get(i).getUrl().equals(url)) {
                            isBookmarked = true;
                        }
                    }
                    if (isBookmarked) {
                        bookmarkView.setImageResource(R.drawable.iv_bookmark);
                    } else {
                        bookmarkView.setImageResource(R.drawable.iv_unbookmark);
                    }
                    searchLinkView.setText(url);

                }


            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);

                    // The bar is shown on each update and hidden again at 100, when the panel is
                    // also hidden and the WebView shown, so a page opened from a shortcut button
                    // replaces the panel only once it finishes loading.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                        customWebLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                    }
                }
                // The first icon received after a page start records the page in the history
                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                    if (pendingHistorySave) {
                        pendingHistorySave = false;
                        HistoryItem item = new HistoryItem();
                        // Title and URL are read from the WebView when the icon arrives, which can
                        // differ from the URL passed to onPageStarted.
                        item.setTitle(view.getTitle());
                        item.setUrl(view.getUrl());
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        icon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();

                        item.setIcon(Base64.encodeToString(byteArray, Base64.DEFAULT));
                        // The stored date is a two-digit day, two-digit month and four-digit year
                        // joined by hyphens, formatted with the default locale.
                        item.setDate(String.valueOf(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime())));
                        bookmarks.addHistory(item);
                    }
                }


                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Sets the activity title only; createTabTitleListener reads
                    // webView.getTitle() directly when it renames a tab.
                    setTitle(title);
                }

            });

            // Clicking the tab counter renames the selected tab and then toggles the switcher.
            tabSwitcherButton.setOnClickListener(createTabTitleListener());
            }
    }

    class TabContent extends AbstractState implements AbstractDataBinder.Listener<ArrayAdapter<String>, Tab, ListView, Void>, TabPreviewListener {

        /**
         * Stays null until onFinished accepts a result for this tab; onLoadTabPreview and
         * saveState both depend on it.
         */
        private ArrayAdapter<String> adapter;

        TabContent(Tab tab) {
            super(tab);
        }


        @Override
        public boolean onLoadTabPreview(TabSwitcher tabSwitcher, Tab tab) {
            // A preview is allowed for any tab other than getTab(). For getTab() it is allowed only
            // once the adapter has arrived.
            return !getTab().equals(tab) || adapter != null;

        }

        @Override
        public boolean onLoadData(AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> loader, Tab data, Void... params) {
            // Returning true lets every requested load go ahead.
            return true;
        }

        @Override
        public void onFinished(AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> loader, Tab data, ArrayAdapter<String> adapter, ListView view, Void... params) {
            // Results whose data is not getTab() are ignored, so their adapter is neither bound nor
            // kept.
            if (getTab().equals(data)) {
                view.setAdapter(adapter);
                this.adapter = adapter;
                // The listener is removed after the first accepted result, so later results for
                // this tab are not bound.
                loader.removeListener(this);
            }

        }
        public final void saveState(final Bundle outState) {
            // Nothing is written when no adapter has arrived or it holds no items.
            if (adapter != null && !adapter.isEmpty()) {
                int numberOfItems = adapter.getCount();
                String[] items = new String[numberOfItems];

                for (int i = 0; i < numberOfItems; i++) {
                    items[i] = adapter.getItem(i);
                }

                // The key is ADAPTER_STATE_KEY with getTab().getTitle() in place of %s.
                outState.putStringArray(String.format(ADAPTER_STATE_KEY, getTab().getTitle()), items);
            }
        }

    }

    // The decorator and this listener are set before any addTab, so the first tabs are inflated by
    // TabDecorator while this activity is already registered as listener.
    private void initializeTabSwitcher() {
        tabDecorator = new TabDecorator();
        new ListLoader(this);
        tabSwitcher = findViewById(R.id.tab_switcher);
        // Saved states of removed tabs are kept rather than cleared.
        tabSwitcher.clearSavedStatesWhenRemovingTabs(false);
        // The insets listener pads the switcher and sets the touchable area of the swipe and
        // pull-down gestures.
        ViewCompat.setOnApplyWindowInsetsListener(tabSwitcher, createInsetsListener());
        tabSwitcher.setDecorator(tabDecorator);
        tabSwitcher.addListener(this);
        tabSwitcher.showToolbars(true);

        for (int i = 0; i < initialTabCount; i++) {
            // Passing i gives view types 0, 1, 2, 0, … through createTab.
            tabSwitcher.addTab(createTab(i));
        }

        tabSwitcher.showAddTabButton(createAddTabListener());
        tabSwitcher.setToolbarNavigationIcon(R.drawable.ic_plus_24dp, createNewTabClickListener());
        // The same menu and title-listener setup is repeated in onTabAdded, onTabRemoved and
        // onAllTabsRemoved after each change.
        TabSwitcher.setupWithMenu(tabSwitcher, createTabTitleListener());
        setupTabMenu();




    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Without tabs a new one is opened; otherwise back closes the switcher, a fragment,
        // the web history and the page in that order
        if (this.tabSwitcher.getCount() == 0) {
            // With no tabs left, back adds one at index 0, with a reveal animation from the
            // toolbar button when the switcher is shown and a centered peek otherwise.
            Tab newTab = this.createTab(this.tabSwitcher.getCount());
            if (this.tabSwitcher.isSwitcherShown()) {
                this.tabSwitcher.addTab(newTab, 0, this.createButtonAnchoredLayout());
            } else {
                this.tabSwitcher.addTab(newTab, 0, this.createCenteredLayout());
            }
        } else if (this.tabSwitcher.isSwitcherShown()) {
            this.tabSwitcher.hideSwitcher();

        } else if (Browser_Act.this.getSupportFragmentManager().getFragments().size() > 0) {
            // popBackStack is asynchronous and undoes the latest showFragment transaction.
            Browser_Act.this.getSupportFragmentManager().popBackStack();
        } else if (webView.canGoBack()) {
            webView.goBack();

        } else {
            // At the first page, one back press shows the panel and a second press, with the panel
            // up, leaves through the default handling.
            if (customWebLayout.getVisibility() != View.VISIBLE) {

                customWebLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                searchLinkView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                bookmarkView.setVisibility(View.GONE);

            } else {
                super.onBackPressed();

            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser_tabswitcher);
        new PreferenceStore(this);
        initializeTabSwitcher();

    }

    private AddTabButtonListener createAddTabListener() {
        return new AddTabButtonListener() {

            @Override
            public void onAddTab(final TabSwitcher tabSwitcher) {
                // Adds at index 0 without an animation argument.
                tabSwitcher.addTab(createTab(tabSwitcher.getCount()), 0);
            }

        };
    }

    private View.OnClickListener createNewTabClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                int count = tabSwitcher.getCount();
                // New tab goes to index 0 with a reveal centred on the toolbar's image button.
                tabSwitcher.addTab(createTab(count), 0, createButtonAnchoredLayout());
            }

        };
    }

    private Toolbar.OnMenuItemClickListener createToolbarMenuListener() {
        return new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                int itemId = item.getItemId();

                // Items other than add and clear fall through and remove the selected tab, if one
                // is selected.
                if (itemId == R.id.add_tab_menu_item) {
                    int count = tabSwitcher.getCount();
                    Tab newTab = createTab(count);

                    if (tabSwitcher.isSwitcherShown()) {
                        tabSwitcher.addTab(newTab, 0, createButtonAnchoredLayout());
                    } else {
                        tabSwitcher.addTab(newTab, 0, createCenteredLayout());
                    }

                    return true;
                } else if (itemId == R.id.clear_tabs_menu_item) {
                    // Removes every tab at once; onAllTabsRemoved then offers an undo for the
                    // whole set.
                    tabSwitcher.clear();
                    return true;
                }

                Tab selectedTab = tabSwitcher.getSelectedTab();

                if (selectedTab != null) {
                    tabSwitcher.removeTab(selectedTab);
                }

                return true;
            }

        };
    }

    private BaseTransientBottomBar.BaseCallback<Snackbar> createSnackbarCallback(final Tab[] tabs) {
        return new BaseTransientBottomBar.BaseCallback<Snackbar>() {

            @Override
            public void onDismissed(final Snackbar transientBottomBar, final int event) {
            }


        };
    }


    private View.OnClickListener createUndoClickListener(final Snackbar snackbar, final int index,
                                                         final Tab[] tabs) {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Clearing the action makes a second tap on undo do nothing.
                snackbar.setAction(null, null);

                // With the switcher shown, all tabs return at their old index; with it hidden,
                // only a single-tab undo is restored, centered at index 0, and a larger set is not
                // re-added.
                if (tabSwitcher.isSwitcherShown()) {
                    tabSwitcher.addAllTabs(tabs, index);
                } else if (tabs.length == 1) {
                    tabSwitcher.addTab(tabs[0], 0, createCenteredLayout());
                }
            }

        };
    }

    private OnApplyWindowInsetsListener createInsetsListener() {
        return new OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
                // The switcher is padded by all four insets, and the gesture area is a strip one
                // action-bar tall starting below the top inset. For example, top inset 24 and
                // actionBarSize 56 on a phone give a strip from y=24 to y=80; the tablet layout
                // moves it down by tablet_tab_container_height.
                int left = insets.getSystemWindowInsetLeft();
                int top = insets.getSystemWindowInsetTop();
                int right = insets.getSystemWindowInsetRight();
                tabSwitcher.setPadding(left, top, right, insets.getSystemWindowInsetBottom());

                float offset = top;

                if (tabSwitcher.getLayout() == Layout.TABLET) {
                    offset += getResources().getDimensionPixelSize(R.dimen.tablet_tab_container_height);
                }

                RectF tabContainerBounds = new RectF(left, offset, DisplayUtil.getDisplayWidth(Browser_Act.this) - right,
                        ThemeUtil.getDimensionPixelSize(Browser_Act.this, R.attr.actionBarSize) + offset);
                tabSwitcher.addDragGesture(new SwipeGesture.Builder().setTouchableArea(tabContainerBounds).create());
                tabSwitcher.addDragGesture(new PullDownGesture.Builder().setTouchableArea(tabContainerBounds).create());
                return insets;
            }

        };
    }


    private View findToolbarImageButton() {
        Toolbar[] toolbars = tabSwitcher.getToolbars();

        if (toolbars != null) {
            // With more than one toolbar the second is searched, otherwise the first; the first
            // ImageButton child is returned, or null if there is none.
            ViewGroup toolbar = toolbars.length > 1 ? toolbars[1] : toolbars[0];

            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);

                if (child instanceof ImageButton) {
                    return child;
                }
            }
        }

        return null;
    }


    private void setupTabMenu() {
        tabSwitcher.inflateToolbarMenu(R.menu.tab_switcher,createToolbarMenuListener());
    }

    // The snackbar is kept in a field so onSwitcherHidden can dismiss it when the switcher closes.
    private void showUndoSnackbar(final CharSequence text, final int index,
                                  final Tab... tabs) {
        Snackbar snackbar = Snackbar.make(tabSwitcher, text, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_text_color));
        this.snackbar = snackbar;
        snackbar.setAction(R.string.undo, createUndoClickListener(snackbar, index, tabs));
        snackbar.addCallback(createSnackbarCallback(tabs));
        snackbar.show();
    }

    @Override
    public void onSwitcherHidden(final TabSwitcher tabSwitcher) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onAllTabsRemoved(final TabSwitcher tabSwitcher, final Tab[] tabs,
                           final  Animation layout) {

        // Undo for a cleared set re-inserts from index 0.
        showUndoSnackbar(getString(R.string.cleared_tabs_snackbar), 0, tabs);

        setupTabMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabTitleListener());

    }

    @Override
    public void onTabAdded(final TabSwitcher tabSwitcher, final int index, final Tab tab,
                           final  Animation layout) {




        setupTabMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabTitleListener());


    }

    @Override
    public void onSwitcherShown(final TabSwitcher tabSwitcher) {

    }

    @Override
    public void onTabRemoved(final TabSwitcher tabSwitcher, final int index, final Tab tab,
                           final  Animation layout) {
                // The removed tab's old index is passed on, so undo puts it back in the same slot.
                showUndoSnackbar(getString(R.string.removed_tab_snackbar, tab.getTitle()), index,
                        tab);

                setupTabMenu();
                TabSwitcher.setupWithMenu(tabSwitcher, createTabTitleListener());

    }

    @Override
    public void onSelectionChanged(final TabSwitcher tabSwitcher, final int index, final Tab tab) {



    }
    public Animation createCenteredLayout() {
        // Peek pivot is the horizontal middle of the switcher, e.g. width 1080 gives x=540.
        float pivotX = tabSwitcher.getWidth() / 2f;
        return new PeekAnimation.Builder().setX(pivotX).create();
    }

    public Animation createButtonAnchoredLayout() {
        View view = findToolbarImageButton();
        // Without a toolbar button the reveal starts from the window's top-left corner.
        float pivotX = 0;
        float pivotY = 0;

        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Pivot is the button's centre in window coordinates; a 48×48 button at (20, 40) gives
            // (44, 64).
            pivotX = location[0] + view.getWidth() / 2f;
            pivotY = location[1] + view.getHeight() / 2f;
        }

        return new RevealAnimation.Builder().setX(pivotX).setY(pivotY).create();
    }
    public Tab createTab(final int index) {

        // Every tab starts with the same tab_title text; the tab counter listener renames it
        // later.
        Tab tab = new Tab(getString(R.string.tab_title));


        Bundle arguments = new Bundle();
        // The view type cycles with the index, e.g. index 4 gives 1; it is read back only by
        // getViewType, since onInflateView ignores it.
        int viewType = index % 3;
        arguments.putInt(VIEW_TYPE_KEY, viewType);
        tab.setParameters(arguments);

        return tab;
    }
    public View.OnClickListener createTabTitleListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no tabs the click does nothing. Otherwise the selected tab is titled
                // "Private Search" while the panel is up, or with the page title, before the
                // switcher is toggled.
                if (tabSwitcher.getCount() != 0) {

                    Tab tab;
                    if(customWebLayout.getVisibility() == View.VISIBLE){
                        tab = tabSwitcher.getTab(tabSwitcher.getSelectedTabIndex());
                        tab.setTitle("Private Search");
                    }
                    else {
                     tab = tabSwitcher.getTab(tabSwitcher.getSelectedTabIndex());
                    tab.setTitle(webView.getTitle()); }
                    tabSwitcher.toggleSwitcherVisibility();
                }
            }
        };
    }
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment is in fragment_load, and the "frag" back-stack entry
        // lets back restore it.
        fragmentTransaction.replace(R.id.fragment_load, fragment);
        fragmentTransaction.addToBackStack("frag");
        fragmentTransaction.commit();
    }
}
