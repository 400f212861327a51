/*
 * Opens the recommend and collection sections from MainActivity's drawer and checks what each one
 * shows. Before each test, the recommendation info and city held in RecommenInfoManager are
 * cleared, so a city from one test cannot carry into the next. open launches the activity, clicks
 * a drawer item and waits until the section is the expected fragment class. It keeps the activity
 * in main so later steps can follow new activities from it. The recommend tests differ only in
 * whether a location was set first, and the collection tests in whether rows were written to
 * tb_collect before launch.
 */
package com.dorvitix.translation;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitix.translation.Activity.MainActivity;
import com.dorvitix.translation.Activity.TopicFood;
import com.dorvitix.translation.Helper.MySQLiteOpenHelper;
import com.dorvitix.translation.Helper.TES;
import com.dorvitix.translation.fragment.CollectionFragment;
import com.dorvitix.translation.fragment.RecommendFragment;
import com.dorvitix.translation.manager.RecommenInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 推荐（定位城市的美食专题）与收藏（最新在前），经抽屉打开 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    /**
     * Set by open and used afterwards to follow started activities and read strings.
     */
    private MainActivity main;

    @Before
    public void reset() {
        Api.SERVER.getPort();
        // Both values are static, so they are reset each time; otherwise an earlier test's
        // location result would still be there when the next launch begins.
        RecommenInfoManager.setTopResInfo(null);
        RecommenInfoManager.setCity(null);
    }

    private View open(int item, Class<? extends Fragment> cls) throws Exception {
        main = Api.launchMain().get();
        main.findViewById(item).performClick();
        // The click may switch sections later, so this waits until the current section is an
        // instance of the requested class.
        Api.waitFor(() -> cls.isInstance(Api.section(main)));
        return Api.section(main).getView();
    }

    private static String text(AdapterView<?> list, int position, int id) {
        // Builds a new row view from the adapter at that position instead of reading the laid-out
        // child, so it works even when nothing is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void recommendShowsCityTopicsAndOpensOne() throws Exception {
        // Sets the device position to 48.8566, 2.3522; the city label below is then expected to
        // read 巴黎.
        Api.locateAt(48.8566, 2.3522);
        View v = open(R.id.recommend, RecommendFragment.class);
        AdapterView<?> grid = (AdapterView<?>) v.findViewById(R.id.gridview_food);
        // Topics arrive after a request, so this waits until the grid has items.
        Api.waitFor(() -> grid.getCount() > 0);
        assertEquals("巴黎" + main.getString(R.string.foodRecommend), ((TextView) v.findViewById(R.id.text_city)).getText().toString());
        assertEquals(2, grid.getCount());
        assertEquals("巴黎必吃川菜", text(grid, 0, R.id.textview));
        // With a known location, the download prompt stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.linear_download).getVisibility());

        // Clicking the first topic opens TopicFood, whose WebView must load base + "/topic/101".
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        TopicFood topic = Api.follow(main, TopicFood.class);
        assertEquals(Api.SERVER.base() + "/topic/101", shadowOf((WebView) topic.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void recommendWithoutLocationShowsDownloadPrompt() throws Exception {
        // No location was set, so the download prompt shows and the recommend area is hidden.
        View v = open(R.id.recommend, RecommendFragment.class);
        assertEquals(View.VISIBLE, v.findViewById(R.id.linear_download).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.relative_recommend).getVisibility());

        SwipeRefreshLayout sw = v.findViewById(R.id.sw); // 下拉刷新，仍无定位
        // Presses at y=10, moves to y=300 and lifts: a 290px drag, past the layout's 100px refresh
        // threshold.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // After that pull, with still no location, the layout must not stay refreshing.
        assertFalse(sw.isRefreshing());
    }

    @Test
    public void collectionListsNewestFirst() throws Exception {
        // Writes the rows straight into the collection table before launch. Text columns are
        // TES-encoded, as the list decodes them.
        MySQLiteOpenHelper db = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication());
        for (String[] d : new String[][]{{"1", "宫保鸡丁", "Kung Pao Chicken"}, {"2", "麻婆豆腐", "Mapo Tofu"}}) {
            String en = TES.encode(d[2]);
            db.execData("insert into tb_collect(id,type,name,zh,en,de,fr) values(?,?,?,?,?,?,?)",
                    new Object[]{d[0], "1", en, TES.encode(d[1]), en, en, en});
        }
        // Closes this helper before the activity opens the same database.
        db.destroy();
        View v = open(R.id.collection, CollectionFragment.class);
        AdapterView<?> list = (AdapterView<?>) v.findViewById(R.id.listview);
        // Header rows come first in the adapter, so data positions start after them.
        int first = ((ListView) list).getHeaderViewsCount();
        // The row with id 2, inserted last, must come first.
        assertEquals("麻婆豆腐", text(list, first, R.id.text_foregin));
        assertEquals("Kung Pao Chicken", text(list, first + 1, R.id.text_zh));
        assertEquals(View.GONE, v.findViewById(R.id.relative_nocontent).getVisibility());
    }

    @Test
    public void emptyCollectionShowsNoContent() throws Exception {
        View v = open(R.id.collection, CollectionFragment.class);
        // With no rows in tb_collect, the no-content view is shown.
        assertEquals(View.VISIBLE, v.findViewById(R.id.relative_nocontent).getVisibility());
    }
}
