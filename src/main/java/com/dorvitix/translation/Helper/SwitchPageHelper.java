/*
 * Starts an activity of the given class from a context, copying a bundle's extras into the intent
 * only when one is given; the shorter overload passes null.
 */
package com.dorvitix.translation.Helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class SwitchPageHelper {

    public static void startOtherActivity(Context context, Class<?> cls) {
        startOtherActivity(context, cls, null);
    }

    public static void startOtherActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
