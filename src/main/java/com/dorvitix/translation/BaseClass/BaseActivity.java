/*
 * Runs the three setup hooks once, after super.onCreate and in fixed order, so views made in
 * initView exist when initData and setListener run.
 */
package com.dorvitix.translation.BaseClass;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 页面基类：依次调用 initView、initData、setListener
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();
}
