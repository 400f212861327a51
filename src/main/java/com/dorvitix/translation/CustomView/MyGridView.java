/*
 * A GridView that measures itself tall enough to show all of its rows, so it never scrolls on its
 * own, with fading edges and overscroll turned off.
 */
package com.dorvitix.translation.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);//关闭回弹
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits inside the size bits a MeasureSpec can hold, and AT_MOST
        // lets GridView grow up to the full height of its rows.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);//设置一个大的高度上限，使GridView展开显示全部内容
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
