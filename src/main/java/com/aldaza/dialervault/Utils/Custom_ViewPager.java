/*
 * Adds no behaviour to ViewPager; the two-argument constructor lets layouts inflate it from XML.
 */
package com.aldaza.dialervault.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The recycle-bin viewer's pager (activity_recyclebin_show).
 */
public class Custom_ViewPager extends ViewPager {

    public Custom_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
