/*
 * Loads the page named by the "url" intent extra into a WebView under the title bar.
 */
package com.dorvitix.translation.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvitix.translation.R;

/**
 * 餐厅详情
 */
public class RestaurantDetail extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview, getString(R.string.restaurant_detail));
        WebView webView = (WebView) findViewById(R.id.webview);
        // With a WebViewClient set, followed links open inside this WebView instead of being
        // handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
