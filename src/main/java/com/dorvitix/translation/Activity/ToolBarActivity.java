/*
 * Base for title-bar pages: the two-argument setContentView inflates the layout, sets the title
 * text and makes the back button finish the page.
 */
package com.dorvitix.translation.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvitix.translation.R;

/**
 * 带标题栏的页面
 */
public class ToolBarActivity extends Activity {

    /**
     * The layout passed in must contain titlebar_title and titlebar_back.
     */
    public void setContentView(int layoutResID, String title) {
        setContentView(layoutResID);
        ((TextView) findViewById(R.id.titlebar_title)).setText(title);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
