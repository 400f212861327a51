// Stand-in for Umeng social's WeChat callback activity (not served by Maven Central): a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
