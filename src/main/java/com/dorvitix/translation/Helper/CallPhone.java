/*
 * Opens the dialer with the number prefilled via ACTION_DIAL, which places no call by itself and
 * needs no call permission.
 */
package com.dorvitix.translation.Helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallPhone {

    public static void call(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
