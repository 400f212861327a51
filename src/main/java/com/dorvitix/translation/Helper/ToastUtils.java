/*
 * Shows a Toast from either a string resource ID or literal text; every overload funnels into
 * show(Context, String, int), which maps the duration argument to a Toast length.
 */
package com.dorvitix.translation.Helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, int resourceId) {

        String content = context.getResources().getString(resourceId);

        show(context, content, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String content) {

        show(context, content, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resourceId, int duration) {

        String content = context.getResources().getString(resourceId);

        show(context, content, duration);
    }

    /**
     * 显示Toast
     * @param duration 0为短 1为长
     */
    public static void show(Context context, String content, int duration) {
        // Only 0 gives LENGTH_SHORT; any other value gives LENGTH_LONG.
        if (duration == 0) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }
}
