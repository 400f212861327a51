/*
 * Reads the navigation bar height in pixels from platform resources; getIdentifier gives 0 for a
 * missing name.
 */
package com.dorvitix.translation.utils;

import android.content.Context;
import android.content.res.Resources;

public class LightTool {

    /**
     * 导航栏高度，没有导航栏时为0
     */
    public static int getNavigationBarSize(Context context) {
        Resources resources = context.getResources();
        int show = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // Only a flag present and false returns 0; a missing flag falls through to the height
        // lookup.
        if (show > 0 && !resources.getBoolean(show)) return 0;
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
