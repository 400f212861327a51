/*
 * Robolectric tests for the dish detail page against the in-process server. Each opens
 * DetailCartdish with an id extra and type 1 after the dictionary file is in place, with or
 * without a fixed GPS fix, then checks translations, the nearby restaurant list, the empty state,
 * opening a restaurant and sending an error report.
 */
package com.dorvitix.translation;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitix.translation.Activity.DetailCartdish;
import com.dorvitix.translation.Activity.RestaurantDetail;
import com.dorvitix.translation.Helper.ReadSqlDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 菜品详情：译名、附近供应的餐厅（近者在前）、无定位时不显示距离、无餐厅、点餐厅进详情；报错 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    static { Api.SERVER.getPort(); }

    private static DetailCartdish open(String id) throws Exception {
        Api.locateAt(48.8566, 2.3522);
        return openUnlocated(id);
    }

    private static DetailCartdish openUnlocated(String id) throws Exception {
        // Building the helper copies the dictionary from assets when it is missing, before the
        // activity queries it.
        new ReadSqlDatabase(RuntimeEnvironment.getApplication());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailCartdish.class)
                .putExtra("id", id).putExtra("type", 1);
        ActivityController<DetailCartdish> c = Robolectric.buildActivity(DetailCartdish.class, i).setup();
        // Reports the window as focused after setup, as a device would once the page shows.
        c.windowFocusChanged(true);
        return c.get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTranslationsAndNearestRestaurantsAndOpensOne() throws Exception {
        DetailCartdish a = open("1");
        View zh = a.findViewById(R.id.layout_zh);
        // The Chinese name is read from layout_zh, and each translation from text_zh inside its
        // language row.
        assertEquals("宫保鸡丁", text(zh, R.id.text_foregin));
        assertEquals("Kung Pao Chicken", text(zh.findViewById(R.id.linear_en), R.id.text_zh));
        assertEquals("Kung-Pao-Hähnchen", text(zh.findViewById(R.id.linear_de), R.id.text_zh));
        assertEquals("Poulet Kung Pao", text(zh.findViewById(R.id.linear_fr), R.id.text_zh));

        ListView lv = (ListView) a.findViewById(R.id.listview);
        // Restaurants come from the server later, so the test waits for the nearby panel to show.
        Api.waitFor(() -> a.findViewById(R.id.linear_eat_bythere).getVisibility() == View.VISIBLE);
        // Data rows start after the header views, so the first restaurant sits at
        // getHeaderViewsCount().
        int first = lv.getHeaderViewsCount();
        View row = lv.getAdapter().getView(first, null, lv);
        assertEquals("Saveurs du Sichuan", text(row, R.id.textview_res_name));
        // The distance text expected for the fixed location set in open.
        assertEquals(">3.3km", text(row, R.id.textview_res_distance));
        assertEquals(View.GONE, a.findViewById(R.id.relative_nocontent).getVisibility());

        // The last list position is the footer; tapping it must start no activity.
        lv.performItemClick(a.findViewById(R.id.textview_no_more), lv.getCount() - 1, 0); // 点底部“没有更多了”
        assertNull(shadowOf(a).getNextStartedActivity());
        lv.performItemClick(row, first, 0);
        RestaurantDetail r = Api.follow(a, RestaurantDetail.class);
        String url = Api.SERVER.base() + "/restaurant/1";
        // The URL, server base plus "/restaurant/1", must reach both the intent extra and the
        // WebView.
        assertEquals(url, r.getIntent().getStringExtra("url"));
        assertEquals(url, shadowOf((WebView) r.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withoutLocationListsRestaurantsWithNoDistance() throws Exception {
        DetailCartdish a = openUnlocated("1");
        ListView lv = (ListView) a.findViewById(R.id.listview);
        Api.waitFor(() -> a.findViewById(R.id.linear_eat_bythere).getVisibility() == View.VISIBLE);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // With no fix the distance view is hidden, yet the list still shows and the no-content
        // panel stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.textview_res_distance).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.relative_nocontent).getVisibility());
    }

    @Test
    public void dishNoRestaurantServesShowsNoContent() throws Exception {
        // The test expects dish 9 to have no serving restaurant, so the no-content panel replaces
        // the nearby panel.
        DetailCartdish a = open("9");
        View none = a.findViewById(R.id.relative_nocontent);
        Api.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.linear_eat_bythere).getVisibility());
    }

    @Test
    public void reportsWrongDish() throws Exception {
        DetailCartdish a = open("1");
        a.findViewById(R.id.text_error).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dishes_err).performClick();
        // The report is sent asynchronously, so the test waits for the success toast.
        Api.waitFor(() -> a.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the most recent report the server recorded: its id must be the dish id and its
        // content the chosen error text.
        Map<String, String> report = Api.SERVER.reports().get(Api.SERVER.reports().size() - 1);
        assertEquals("1", report.get("id"));
        assertEquals(a.getString(R.string.error_dishes), report.get("content"));
    }
}
