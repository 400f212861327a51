/*
 * Runs each helper, network handler, adapter and view below against the Robolectric application
 * context and checks the rules, branches and error paths the screens rely on. The context and
 * server base URL are shared fields, and every test starts after a ReadSqlDatabase has been built
 * from that context. The search and paging tests then query the dictionary through SqlSearchHelper
 * and SearchHelper. The handler test sends real requests to the test server and reads the
 * resulting toasts. The adapter and view tests inflate rows off-screen and compare star drawables
 * by the resource they were created from.
 */
package com.dorvitix.translation;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitix.translation.Adapter.Adapter_Listview_Res;
import com.dorvitix.translation.Adapter.ImageAdapter_topic;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.CustomView.ScoreView;
import com.dorvitix.translation.Gson.ResList;
import com.dorvitix.translation.Gson.topicList;
import com.dorvitix.translation.Helper.CoverHelper;
import com.dorvitix.translation.Helper.LocationHelper;
import com.dorvitix.translation.Helper.ReadSqlDatabase;
import com.dorvitix.translation.Helper.SearchHelper;
import com.dorvitix.translation.Helper.SqlSearchHelper;
import com.dorvitix.translation.Helper.TES;
import com.dorvitix.translation.NetUtils.NetClientHandler;
import com.dorvitix.translation.NetUtils.NetManager;
import com.dorvitix.translation.NetUtils.RequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 各功能依赖的规则、分支与出错路径 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The application context that every helper, adapter and view in these tests is built from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server base URL; the cover path test expects every non-empty cover URL to start with it.
     */
    private final String base = Api.SERVER.base();

    @Before
    public void prepareDictionary() {
        // Runs before each test, so the no-argument ReadSqlDatabase instances and static
        // SearchHelper queries below always come after a context-built instance.
        new ReadSqlDatabase(context);
    }

    @Test
    public void tesEncodesAndDecodesChineseAndEmpty() {
        String encoded = TES.encode("宫保鸡丁 Kung Pao Chicken");
        // The encoded text must not carry the plain Chinese, yet must decode back to the exact
        // input with the spaces and Latin words intact.
        assertFalse(encoded.contains("宫保"));
        assertEquals("宫保鸡丁 Kung Pao Chicken", TES.decode(encoded));
        // Even the empty string encodes to exactly one character, and that character decodes back
        // to empty.
        assertEquals(1, TES.encode("").length());
        assertEquals("", TES.decode(TES.encode("")));
    }

    @Test
    public void requestLeavesEmptyValuesOutOfSAndSignsIt() {
        Map<String, Object> map = new HashMap<>();
        map.put("dish_name", "Mapo Tofu");
        map.put("lat", "");
        // The "lat" entry holds an empty value and is left out, so only dish_name reaches the
        // JSON.
        assertEquals("{\"dish_name\":\"Mapo Tofu\"}", RequestHelper.getS(map));
        // Pins the signature of an empty JSON object to a fixed 40-hex-digit value, so any change
        // in how signing works fails here.
        assertEquals("e77efe846702bbc614339b1b5d654d872ad95357", RequestHelper.getSign("{}"));
    }

    @Test
    public void handlerShowsServerCodesAndNetworkFailure() throws Exception {
        // A one-element array, so the anonymous handlers below can set it from inside their
        // callbacks.
        final boolean[] answered = {false};
        NetClientHandler handler = new NetClientHandler(context) {
            @Override
            public void onSuccess(String response) {
                answered[0] = true;
            }
        };
        // 缺少参数 -> -3
        NetManager.pullDictErr(context, RequestHelper.pullDictErr("", "菜品错误"), handler);
        // The empty first argument must come back as the parameter error, shown as the PARAM_ERROR
        // toast.
        Api.waitFor(() -> NetClientHandler.PARAM_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // 没有更新的辞典 -> code 1，不提示
        ShadowToast.reset();
        NetManager.pullUpdate_Cargo(context, RequestHelper.getDictVersion("", "2"), new NetClientHandler(context) {
            @Override
            public void dealOther(int codeInt) {
                // Code 1 is routed to dealOther, and the flag turns true only for that code.
                answered[0] = codeInt == 1;
            }
        });
        Api.waitFor(() -> answered[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Called directly with no request: a "-1" state is shown as the TOKEN_ERROR toast.
        handler.onStateFaile("-1", "sign error");
        assertEquals(NetClientHandler.TOKEN_ERROR, ShadowToast.getTextOfLatestToast());
        // A network failure shows the localized network_error string.
        handler.onNetFaile(0);
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeepsOrderAndDropsRepeatsAcrossQueries() {
        SqlSearchHelper helper = new SqlSearchHelper(new ReadSqlDatabase());
        // "宫保鸡丁盖饭" is split into the pieces 宫保, 鸡丁 and 盖饭, and results keep query order. 宫保鸡丁
        // already came from 宫保, so the 鸡丁 piece adds only 鸡丁盖饭 and 腰果鸡丁 and does not repeat it.
        assertEquals(Arrays.asList("宫保鸡丁", "鸡丁盖饭", "腰果鸡丁"), column(helper.searchTab1("宫保鸡丁盖饭"), "zh"));
        assertEquals(Arrays.asList("宫保", "鸡丁", "盖饭"), helper.listargs);

        // A fresh helper for "beef" returns six names, and the first three start with "Beef", so
        // matches at the front of a name come before matches inside it.
        List<String> names = column(new SqlSearchHelper(new ReadSqlDatabase()).searchTab1("beef"), "name");
        assertEquals(6, names.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(names.get(i), names.get(i).startsWith("Beef"));
        }
    }

    @Test
    public void oldSearchPagesFromPrefixToInnerMatchesWithoutGapsOrRepeats() {
        // Each case is a query, an index table and its column. The expected order is prefix
        // matches first, then inner matches that are not prefixes.
        for (String[] c : new String[][]{{"鸡", "ZhIndexTable", "zh"}, {"chicken", "NameIndexTable", "name"}}) {
            String sql = "select distinct * from " + c[1] + " where " + c[2] + " like ?";
            List<String> expected = column(SearchHelper.inquiry(sql, new String[]{c[0] + "%"}), "lemma_id");
            // The second query excludes rows the first already returned, so the expected list has
            // no repeats.
            expected.addAll(column(SearchHelper.inquiry(sql + " and " + c[2] + " not like ?", new String[]{"%" + c[0] + "%", c[0] + "%"}), "lemma_id"));
            SearchHelper helper = new SearchHelper();
            List<String> paged = new ArrayList<>();
            // Five pages of ten rows must equal the expected list exactly, which holds only while
            // each query has at most 50 matches.
            for (int page = 1; page <= 5; page++) {
                for (Map<String, Object> row : helper.doSearch(c[0], 10, page)) paged.add(row.get("ID").toString());
            }
            assertEquals(c[0], expected, paged);
        }
    }

    @Test
    public void brokenPackageLeavesTheDictionaryInPlace() {
        try {
            // Bytes that are not a dictionary package must raise IOException; reaching fail()
            // means the rebuild accepted them.
            new ReadSqlDatabase().reBuildDatabase("not a dictionary".getBytes());
            fail();
        } catch (IOException expected) {
        }
        // After the failed rebuild, LemmaTable still answers the lookup of ID 1 with one row.
        assertEquals(1, SearchHelper.inquiry("select * from LemmaTable where ID = ?", new String[]{"1"}).size());
    }

    @Test
    public void locationWithoutFixFailsAndKeepsOneUpdateListener() {
        LocationManager lm = context.getSystemService(LocationManager.class);
        final List<String> calls = new ArrayList<>();
        LocationHelper.OnLocationListener listener = new LocationHelper.OnLocationListener() {
            public void onSuccess(LocationHelper.LatLon latLon) { calls.add("success"); }
            public void onFail() { calls.add("fail"); }
            public void onChange(LocationHelper.LatLon latLon) { calls.add("change"); }
        };
        // Puts GPS into the enabled state while the location manager has no position to report.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // GPS 开着，没有位置
        LocationHelper.getLocation(context, listener);
        // A second call must not add a second update request: the count for NETWORK_PROVIDER stays
        // at one.
        LocationHelper.getLocation(context, listener);
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, a third call also fails. Each of the three calls reports fail, and none
        // reports success or change.
        LocationHelper.getLocation(context, listener);
        assertEquals(Arrays.asList("fail", "fail", "fail"), calls);
    }

    /**
     * Decodes the given column of every row after trimming it, keeping row order. A row without
     * the key throws.
     */
    private static List<String> column(List<Map<String, Object>> rows, String key) {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(TES.decode(row.get(key).toString().trim()));
        }
        return list;
    }

    @Test
    public void restaurantRowShowsDistancePriceAndStars() {
        List<ResList> list = new ArrayList<>();
        // Arguments are distance, average price and score. A price of "0" here tests the
        // hidden-price branch.
        list.add(res("120.5", "0", "3"));
        list.add(res("3.3", "25", "5"));
        Adapter_Listview_Res adapter = new Adapter_Listview_Res(list, context);
        FrameLayout parent = new FrameLayout(context);

        View far = adapter.getView(0, null, parent);
        // A distance of 120.5 is shown as ">99km". The zero price hides the price text, and score
        // 3 lights three of five stars.
        assertEquals(">99km", text(far, R.id.textview_res_distance));
        assertEquals(View.GONE, far.findViewById(R.id.textview_res_priceavg).getVisibility());
        assertEquals(Arrays.asList(R.mipmap.rating_orange, R.mipmap.rating_orange, R.mipmap.rating_orange,
                R.mipmap.rating_no, R.mipmap.rating_no), stars(far));

        View near = adapter.getView(1, null, parent);
        // 3.3 keeps its value as ">3.3km". Price "25" with currency "€" becomes "25€/人", and
        // comment_num "12" becomes "12人推荐".
        assertEquals(">3.3km", text(near, R.id.textview_res_distance));
        assertEquals("25€/人", text(near, R.id.textview_res_priceavg));
        assertEquals("12人推荐", text(near, R.id.textview_res_comments));
        // The reused row had three orange stars, so all five turning orange shows that getView
        // resets every star for score 5.
        assertEquals(Arrays.asList(R.mipmap.rating_orange, R.mipmap.rating_orange, R.mipmap.rating_orange,
                R.mipmap.rating_orange, R.mipmap.rating_orange), stars(adapter.getView(1, far, parent))); // 复用三星的行

        // In no-distance mode the distance text is hidden, even on a fresh row.
        adapter.setNoDistanceMode(true);
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.textview_res_distance).getVisibility());
    }

    private static ResList res(String distance, String price, String score) {
        // Builds the row from JSON through the app's Gson. Only distance, score and price_avg
        // vary; the currency name, comment count and tag stay fixed, and cover is empty.
        return MyApplication.gson.fromJson("{\"name\":\"川味小馆\",\"distance\":\"" + distance + "\",\"meal_num\":\"0\",\"menu_num\":\"1\","
                + "\"score\":\"" + score + "\",\"price_avg\":\"" + price + "\",\"currency\":{\"name\":\"€\"},\"comment_num\":\"12\","
                + "\"style_tags\":[{\"name\":\"川菜\"}],\"cover\":\"\"}", ResList.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<Integer> stars(View view) {
        // Reads the first five children of linear_score and returns the drawable resource each
        // star image was created from.
        ViewGroup score = (ViewGroup) view.findViewById(R.id.linear_score);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ids.add(shadowOf(((ImageView) score.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    @Test
    public void topicGridKeepsAnEvenCount() {
        // Three items with third argument 1 are trimmed to two, an even count.
        List<topicList> topics = new ArrayList<>(Arrays.asList(new topicList(), new topicList(), new topicList()));
        new ImageAdapter_topic(context, topics, 1).notifyDataSetChanged();
        assertEquals(2, topics.size());
        // The subList writes through to topics, so topics staying at two shows that the one-item
        // view with argument 2 leaves the backing list at two items.
        new ImageAdapter_topic(context, topics.subList(0, 1), 2).notifyDataSetChanged();
        assertEquals(2, topics.size());
    }

    @Test
    public void scoreViewKeepsToFiveStarsAndHidesZero() {
        ScoreView view = new ScoreView(context);
        LinearLayout stars = (LinearLayout) view.findViewById(R.id.linear_score);
        // A score of 7 is capped at five orange stars.
        view.setScore(7);
        assertEquals(Arrays.asList(R.mipmap.rating_orange, R.mipmap.rating_orange, R.mipmap.rating_orange,
                R.mipmap.rating_orange, R.mipmap.rating_orange), stars(view));
        // A score of 2 lights the first two stars, and the remaining three show rating_no.
        view.setScore(2, false);
        assertEquals(Arrays.asList(R.mipmap.rating_orange, R.mipmap.rating_orange, R.mipmap.rating_no,
                R.mipmap.rating_no, R.mipmap.rating_no), stars(view));
        // Clearing hides the star row and shows text_score in its place.
        view.clearScore();
        assertEquals(View.GONE, stars.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.text_score).getVisibility());
    }

    @Test
    public void coverPathsFollowTheirFolders() {
        // Id 12345 goes under image/2 with a _120 suffix, 9999 under image/1 with _400, and UGC id
        // 30000 under image_ugc/4 with no size suffix.
        assertEquals(base + "/uploads/image/2/12345_120.jpg", CoverHelper.getCoverString_120("12345"));
        assertEquals(base + "/uploads/image/1/9999_400.jpg", CoverHelper.getCoverString_400("9999"));
        assertEquals(base + "/uploads/image_ugc/4/30000.jpg", CoverHelper.getUgcCoverString("30000"));
        // An empty id gives an empty string, not a URL with only the base.
        assertEquals("", CoverHelper.getCoverString(""));
    }
}
