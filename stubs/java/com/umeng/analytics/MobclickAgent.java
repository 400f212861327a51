// Stand-in for Umeng analytics (not served by Maven Central; no analytics server here): events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
