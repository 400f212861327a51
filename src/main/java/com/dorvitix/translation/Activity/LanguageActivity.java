/*
 * Presents four language rows, each with its own check mark, and keeps at most one mark visible.
 * The screen starts with the first row marked, and a tap on a row moves the mark to it. The choice
 * lives only in which check view is visible; nothing here stores or applies it.
 */
package com.dorvitix.translation.Activity;

import android.os.Bundle;
import android.view.View;

import com.dorvitix.translation.R;

/**
 * 语言选择
 */
public class LanguageActivity extends ToolBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language, getString(R.string.setting_yuyan));
        // No earlier choice is read, so every creation starts with index 1, the linear_ch row,
        // marked.
        check(1);
    }

    /**
     * Maps row ids to check indices: linear_ch to 1, linear_en to 2, linear_de to 3, linear_fr to
     * 4; any other id leaves the mark where it is.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_ch:
                check(1);
                break;
            case R.id.linear_en:
                check(2);
                break;
            case R.id.linear_de:
                check(3);
                break;
            case R.id.linear_fr:
                check(4);
                break;
            default:
                break;
        }
    }
    /**
     * Shows check view i and hides the other three, e.g. check(3) makes check3 visible and check1,
     * check2 and check4 gone; values outside 1 to 4 change nothing. It needs the layout set first
     * because it looks views up by id.
     */
    public void check(int i) {
        switch (i) {
            case 1:
                findViewById(R.id.check1).setVisibility(View.VISIBLE);
                findViewById(R.id.check2).setVisibility(View.GONE);
                findViewById(R.id.check3).setVisibility(View.GONE);
                findViewById(R.id.check4).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.check1).setVisibility(View.GONE);
                findViewById(R.id.check2).setVisibility(View.VISIBLE);
                findViewById(R.id.check3).setVisibility(View.GONE);
                findViewById(R.id.check4).setVisibility(View.GONE);
                break;
            case 3:
                findViewById(R.id.check1).setVisibility(View.GONE);
                findViewById(R.id.check2).setVisibility(View.GONE);
                findViewById(R.id.check3).setVisibility(View.VISIBLE);
                findViewById(R.id.check4).setVisibility(View.GONE);
                break;
            case 4:
                findViewById(R.id.check1).setVisibility(View.GONE);
                findViewById(R.id.check2).setVisibility(View.GONE);
                findViewById(R.id.check3).setVisibility(View.GONE);
                findViewById(R.id.check4).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
