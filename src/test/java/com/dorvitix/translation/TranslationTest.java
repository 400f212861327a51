/*
 * Drives the translation section through MainActivity: bidirectional search, paging by scrolling,
 * the delete key, search history and the special-letter bar. start saves the client dictionary
 * version, launches the activity, gives it focus and returns the section's view. search types a
 * query and waits until the checking indicator is gone. texts joins the visible text of every
 * adapter row with '|', and rows counts adapter items without header and footer views. Tests
 * combine these helpers: they type, wait, then compare the collected text or row counts.
 */
package com.dorvitix.translation;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitix.translation.Activity.DetailCartdish;
import com.dorvitix.translation.Activity.MainActivity;
import com.dorvitix.translation.BaseClass.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 翻译页：查询、分页、删除键、搜索历史、特殊字母栏 */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    static { Api.SERVER.getPort(); }

    /** 启动 MainActivity 并准备辞典（version 为客户端辞典版本），返回翻译页的视图 */
    static View start(String version) throws Exception {
        // Saved before launch, so the activity reads this version as the client's dictionary
        // version.
        MyApplication.updataSharePrefsData("version_cargo", version);
        ActivityController<MainActivity> c = Api.launchMain();
        // Window focus is the step after which StartTest finds the dictionary file.
        c.windowFocusChanged(true);
        return Api.section(c.get()).getView();
    }

    static String search(View v, String q) throws Exception {
        ((EditText) v.findViewById(R.id.editex)).setText(q);
        // Search results arrive later, so this waits for text_checking to be hidden before reading
        // the list.
        Api.waitFor(() -> v.findViewById(R.id.text_checking).getVisibility() == View.GONE);
        return texts(v.findViewById(R.id.listview));
    }

    /** 列表各行（含头尾）中看得见的文字 */
    static String texts(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) collect(lv.getAdapter().getView(i, null, lv), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden or gone views and everything inside them are skipped, so only text a user could
        // see is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // The '|' after each text lets checks such as "宫保鸡丁|" match a whole label, not part of a
        // longer one.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static int rows(ListView lv) {
        // Example: 33 adapter items with one header and two footers give 30 data rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void translatesBothWaysPagesAndClears() throws Exception {
        View v = start("2");
        ListView lv = v.findViewById(R.id.listview);
        String zh = search(v, "鸡");
        assertTrue(zh.contains("宫保鸡丁|") && zh.contains("Kung Pao Chicken|"));
        // The first page holds at most 30 rows, and 叫花鸡 is not among them.
        assertFalse(zh.contains("叫花鸡"));
        assertTrue(rows(lv) <= 30);

        // Selecting the last data row and idling 100ms lays the list out at its end, and the list
        // must then grow past 30 rows.
        lv.setSelection(rows(lv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 布局：滑到最后一行
        Api.waitFor(() -> rows(lv) > 30);

        String foreign = search(v, "beef");
        // An English query shows both the English name and its Chinese translation in the rows.
        assertTrue(foreign.contains("Braised Beef Noodle Soup|") && foreign.contains("红烧牛肉面|"));

        v.findViewById(R.id.linear_delete_across).performClick();
        Api.waitFor(() -> v.findViewById(R.id.text_checking).getVisibility() == View.GONE);
        // The delete key empties the box and, once checking ends, leaves no data rows.
        assertEquals("", ((EditText) v.findViewById(R.id.editex)).getText().toString());
        assertEquals(0, rows(lv));
    }

    @Test
    public void openedDishGoesToHistoryWhichClearAsksThenEmpties() throws Exception {
        View v = start("2");
        ListView lv = v.findViewById(R.id.listview);
        search(v, "宫保鸡丁");
        // Opens the item at adapter position 1 and follows the started DetailCartdish, which puts
        // the dish into history.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Api.follow((android.app.Activity) v.getContext(), DetailCartdish.class);

        // An empty query shows the history panel in place of results.
        search(v, "");
        View history = v.findViewById(R.id.linear_search);
        ListView hl = v.findViewById(R.id.search_listview);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(texts(hl).contains("宫保鸡丁|"));

        v.findViewById(R.id.btn_footer).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The clear button only asks first; the history stays visible while the dialog is open.
        assertEquals(View.VISIBLE, history.getVisibility());
        ArrayList<View> ok = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(ok.size() - 1).performClick(); // 最后一个是按钮（提示语里也有“确定”）
        // Confirming hides the history panel and leaves its list with no rows.
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, rows(hl));
    }

    @Test
    public void letterBarAppendsWhileKeyboardIsUp() throws Exception {
        View v = start("2");
        EditText box = v.findViewById(R.id.editex);
        View bar = v.findViewById(R.id.specail_contant);
        ViewGroup letters = (ViewGroup) ((ViewGroup) ((ViewGroup) v.findViewById(R.id.charground_recyclerview)).getChildAt(0)).getChildAt(0);

        // Moves the bar's bottom 400px above the screen bottom and sends a global layout, as a
        // raised soft keyboard would.
        bar.setBottom(bar.getResources().getDisplayMetrics().heightPixels - 400); // 软键盘把字母栏顶上去
        bar.getViewTreeObserver().dispatchOnGlobalLayout();
        letters.getChildAt(0).performClick();
        letters.getChildAt(7).performClick();
        // Letters 0 and 7 of the bar append ä and é to the box in click order.
        assertEquals("äé", box.getText().toString());
        // Typing started a search, so the test waits for it to finish before ending.
        Api.waitFor(() -> v.findViewById(R.id.text_checking).getVisibility() == View.GONE);
    }
}
