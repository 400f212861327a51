/*
 * Builds the side drawer menu that swaps MainActivity's content among four fragments and
 * highlights the chosen entry. The host must call setup before onActivityCreated runs: setup
 * stores mainActivity, the drawer layout and the drawer's container view, and ties an
 * ActionBarDrawerToggle to the toolbar. onActivityCreated then uses mainActivity to find the four
 * menu rows, attaches their click handlers and shows TranslationFragment by default. Each handler
 * sets the activity's status, replaces the fragment, closes the drawer and highlights its row
 * through checkItem with an index from 1 to 4.
 */
package com.dorvitix.translation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvitix.translation.Activity.MainActivity;
import com.dorvitix.translation.R;
import com.dorvitix.translation.utils.LightTool;
import com.umeng.analytics.MobclickAgent;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Null until setup assigns it; every other method reaches views and resources through it.
     */
    private MainActivity mainActivity = null;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    /**
     * Menu rows are looked up through the activity, not through this fragment's own view.
     */
    private LinearLayout linear_translate,linear_recommend,linear_collection,linear_setting;

    //ActionBarDrawerToggle是DrawerLayout内部的一个监听器
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_main_menu, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // These lookups go through the activity, so the menu layout inflated in onCreateView
            // must already be attached to its hierarchy.
            linear_translate=(LinearLayout)mainActivity.findViewById(R.id.translation);
            linear_recommend=(LinearLayout)mainActivity.findViewById(R.id.recommend);
            linear_collection=(LinearLayout)mainActivity.findViewById(R.id.collection);
            linear_setting=(LinearLayout)mainActivity.findViewById(R.id.setting);
            // linear_broast gets a listener with an empty body, so tapping it does nothing.
            mainActivity.findViewById(R.id.linear_broast).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            linear_translate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.setStatus(MainActivity.FRAGMENT_LIST.TRANSLATION);
                    mainActivity.changeFragment(new TranslationFragment());
                    closeDrawer();
                    checkItem(1);
                }
            });

            linear_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recommend, collection and setting entries log a Umeng event before
                    // switching; the translation entry does not.
                    MobclickAgent.onEvent(getActivity(),"Myrecommendation");
                    mainActivity.setStatus(MainActivity.FRAGMENT_LIST.COMMEND);
                    mainActivity.changeFragment(new RecommendFragment());
                    closeDrawer();
                    checkItem(2);
                }
            });

            linear_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(),"Mycollection");
                    mainActivity.setStatus(MainActivity.FRAGMENT_LIST.COLLECTION);
                    mainActivity.changeFragment(new CollectionFragment());
                    closeDrawer();
                    checkItem(3);
                }
            });

            linear_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(),"Setting");
                    mainActivity.setStatus(MainActivity.FRAGMENT_LIST.SETTING);
                    mainActivity.changeFragment(new SettingFragment());
                    closeDrawer();
                    checkItem(4);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the try block, so the default page is requested even if a lookup above threw.
        // No row is highlighted by this default; highlighting happens only on taps.
        mainActivity.setStatus(MainActivity.FRAGMENT_LIST.TRANSLATION);
        mainActivity.changeFragment(new TranslationFragment());
    }

    /**
     * Resets all four rows to the normal drawer colour, then paints only the matching row. For
     * example, checkItem(3) leaves only the collection row highlighted, and any value outside 1 to
     * 4 leaves none highlighted.
     */
    private void checkItem(int i){
        linear_translate.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_drawlayout));
        linear_recommend.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_drawlayout));
        linear_collection.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_drawlayout));
        linear_setting.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_drawlayout));

        switch (i){
            case 1:linear_translate.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_check_drawlayout));
                break;
            case 2:linear_recommend.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_check_drawlayout));
                break;
            case 3:linear_collection.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_check_drawlayout));
                break;
            case 4:linear_setting.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_check_drawlayout));
                break;
        }
    }
    /***
     * 关闭Drawer
     */
    private void closeDrawer() {
        // Closes the drawer whose child is mFragmentContainerView, so this needs setup to have run
        // first.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }


    /*
     * 初始化首页的Drawer
     *
     * @param fragmentId        菜单区域的fragment id
     * @param drawerLayout      菜单区域
     * @param toolbar           顶部的toolbar控件
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {

        // Casting the host activity throws ClassCastException if the fragment is hosted by
        // anything other than MainActivity.
        mainActivity= (MainActivity) getActivity();
        if(mainActivity==null){
            Toast.makeText(getActivity(), "mainActivity == null !!! in setup()", Toast.LENGTH_SHORT).show();
        }
        // This view identifies which drawer child closeDrawer and isDrawerOpen act on.
        mFragmentContainerView = mainActivity.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        //this 作为ActionBarDrawerToggle 构造方法的第一个参数时候, 需要继承Activity.
        mActionBarDrawerToggle= new ActionBarDrawerToggle(mainActivity,mDrawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is detached; isAdded skips the
                // menu work in that case.
                if (!isAdded()) {
                    return;
                }
                // Invalidating lets the activity rebuild its options menu to match the drawer
                // state.
                mainActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                mainActivity.invalidateOptionsMenu();

                // Opening the drawer also refreshes the navigation bar measurement.
                updateNavigationBar();
            }
        };
        //推荐这么写, 保证onCreate()之后执行
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // syncState is posted to the drawer's queue so it runs after the layout pass, when
                // the toggle icon can reflect the real drawer state.
                mActionBarDrawerToggle.syncState();//绘制汉堡图标
            }
        });
        //设置抽屉开关监听
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);

        //更新一下导航栏
        updateNavigationBar();
    }

    private void updateNavigationBar(){
        // Any value LightTool returns is not kept here; only what that call does on its own takes
        // effect.
        LightTool.getNavigationBarSize(getActivity());
    }
    public boolean isDrawerOpen(){
        // Returns false before setup, while mDrawerLayout is still null.
        return mDrawerLayout!=null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }
}
