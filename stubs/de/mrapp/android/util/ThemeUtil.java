/*
 * Stand-in for the android-util library (de.mrapp.android.util) that the tab switcher builds on,
 * which no registry serves: just the members the browser calls.
 */
package de.mrapp.android.util;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtil {
    // The dimension that the theme gives the attribute, in pixels.
    public static int getDimensionPixelSize(Context context, int resourceId) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{resourceId});
        try {
            return typedArray.getDimensionPixelSize(0, 0);
        } finally {
            typedArray.recycle();
        }
    }
}
