/*
 * Shows a topic page whose title comes from the "title" extra and whose WebView loads the
 * "portal_url" extra, the same name as a topicList field.
 */
package com.dorvitix.translation.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvitix.translation.R;

/**
 * 美食专题
 */
public class TopicFood extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview, getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // Keeps followed links inside this WebView rather than a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("portal_url"));
    }
}
