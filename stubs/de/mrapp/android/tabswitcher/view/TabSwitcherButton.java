/*
 * Stand-in for the tab-switcher library (de.mrapp.android.tabswitcher), which no registry serves:
 * a small working replacement with just the members the browser calls, written from those callers.
 */
package de.mrapp.android.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A button that shows the number of tabs. */
public class TabSwitcherButton extends AppCompatTextView {

    public TabSwitcherButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setCount(0);
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
    }
}
