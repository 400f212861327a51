// Stand-in for Umeng's UmengUpdateAgent (not served by Maven Central; no update server here): always reports "no update" (1).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    public static void forceUpdate(Context context) {
        // Answers at once on the calling thread; Umeng answers only after its network check.
        if (listener != null) listener.onUpdateReturned(1, null);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
