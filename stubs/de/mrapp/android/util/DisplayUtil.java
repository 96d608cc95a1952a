/*
 * Stand-in for the android-util library (de.mrapp.android.util) that the tab switcher builds on,
 * which no registry serves: just the members the browser calls.
 */
package de.mrapp.android.util;

import android.content.Context;

public class DisplayUtil {
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
