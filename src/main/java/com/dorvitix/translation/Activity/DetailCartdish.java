/*
 * Shows one dictionary entry, read from LemmaTable by the "id" extra, in a header above a paged
 * list of related restaurants fetched from the network. initView builds the list, header and
 * footer, and initData fills the header either as a single name pair (type 2) or as a Chinese term
 * with optional English, German and French rows, and may also write the entry to tb_history. The
 * first window focus loads page 1; later pages arrive through onLoadMore, and the shared page
 * field advances only after a successful response. Clicks handle back, an error-report bottom
 * sheet that posts to the server, a store link, and opening a restaurant's share URL.
 */
package com.dorvitix.translation.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.app.BottomSheetDialog;
import com.dorvitix.translation.Adapter.Adapter_Listview_Res;
import com.dorvitix.translation.Adapter.Adapter_Listview_Search;
import com.dorvitix.translation.BaseClass.BaseActivity;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.Gson.Gson_ResFilter;
import com.dorvitix.translation.Gson.ResList;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.LocationHelper;
import com.dorvitix.translation.Helper.MySQLiteOpenHelper;
import com.dorvitix.translation.Helper.SearchHelper;
import com.dorvitix.translation.Helper.SwitchPageHelper;
import com.dorvitix.translation.Helper.TES;
import com.dorvitix.translation.Helper.ToastUtils;
import com.dorvitix.translation.NetUtils.NetClientHandler;
import com.dorvitix.translation.NetUtils.NetManager;
import com.dorvitix.translation.NetUtils.RequestHelper;
import com.dorvitix.translation.R;
import com.dorvitix.translation.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailCartdish extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private LinearLayout linear_back, relative_nocontent, linear_eat;
    private TextView textView_title, textView_nomore;
    private View headerview, footer_view;
    private XListView listView;
    private Adapter_Listview_Res adapter;
    /**
     * Holders borrowed from the search adapter; initData assigns only one of the two, chosen by
     * type.
     */
    private Adapter_Listview_Search.ViewHolder viewHolder;
    private Adapter_Listview_Search.ViewHolder1 viewHolder1;
    private String id;

    /**
     * Rows returned for the id lookup; only the first row is used, and when it is empty the header
     * stays unfilled and loadResInfo sends no request.
     */
    private List<Map<String, Object>> inquiry;
    /**
     * A value of 2 selects the single-pair layout and any other value selects the multilingual
     * layout; it is also stored with the history row.
     */
    private int type;
    /**
     * Window focus can be regained many times, so this flag makes the first page load run once.
     */
    private Boolean isFirst = true;
    /**
     * Next page number to request, starting at 1 and incremented only in onSuccess, so a failed
     * request leaves the same page to be retried.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place before
     * notifyDataSetChanged.
     */
    private List<ResList> lists;
    private View view;
    private BottomSheetDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail);
        // The intent must carry extras; getInt returns 0 for a missing "type", which selects the
        // multilingual branch.
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getInt("type");
        headerview = LayoutInflater.from(this).inflate(R.layout.headerview, null);
        linear_back = (LinearLayout) findViewById(R.id.titlebar_back);
        textView_title = (TextView) findViewById(R.id.titlebar_title);
        textView_title.setText(R.string.detail);

        linear_back.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listview);

        // Pull-to-refresh stays off; load-more stays off until a response returns a full page of
        // 10.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        footer_view = LayoutInflater.from(this).inflate(R.layout.no_more, null);
        textView_nomore = (TextView) footer_view.findViewById(R.id.textview_no_more);
        // The header occupies the first list position, which onItemClick subtracts back out.
        listView.addFooterView(footer_view);
        listView.addHeaderView(headerview);
        relative_nocontent = (LinearLayout) headerview.findViewById(R.id.relative_nocontent);
        headerview.findViewById(R.id.download_dorvitix_app).setOnClickListener(this);
        linear_eat = (LinearLayout) findViewById(R.id.linear_eat_bythere);

        lists = new ArrayList<>();
        adapter = new Adapter_Listview_Res(lists, this);
        listView.setAdapter(adapter);

        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        inquiry = SearchHelper.inquiry("select * from LemmaTable where id=?", new String[]{id});

        if (inquiry.size() > 0) {
            // The entry is written to history only when the caller passes hType 1.
            if (getIntent().getExtras().getInt("hType") == 1) {
                saveHistory(inquiry.get(0));
            }
            if (type == 2) {
                headerview.findViewById(R.id.layout_zh).setVisibility(View.GONE);
                view = headerview.findViewById(R.id.layout_foregin);
                viewHolder = new Adapter_Listview_Search.ViewHolder();
                viewHolder.textView_foregin = (TextView) view.findViewById(R.id.text_foregin);
                viewHolder.textView_zh = (TextView) view.findViewById(R.id.text_zh);
                viewHolder.textView_foregin.setText(TES.decode(inquiry.get(0).get("name").toString().trim()));
                viewHolder.textView_zh.setText(TES.decode(inquiry.get(0).get("zh").toString().trim()));
            } else {
                view = headerview.findViewById(R.id.layout_zh);
                headerview.findViewById(R.id.layout_foregin).setVisibility(View.GONE);
                viewHolder1 = new Adapter_Listview_Search.ViewHolder1();
                // In the multilingual layout the text_foregin view shows the Chinese text, and
                // each language row reuses text_zh for the translation and text_country for its
                // label.
                viewHolder1.textView_zh = (TextView) view.findViewById(R.id.text_foregin);
                viewHolder1.view_en = view.findViewById(R.id.linear_en);
                viewHolder1.textView_en = (TextView) viewHolder1.view_en.findViewById(R.id.text_zh);
                viewHolder1.textView_en_country = (TextView) viewHolder1.view_en.findViewById(R.id.text_country);
                viewHolder1.textView_en_country.setVisibility(View.VISIBLE);
                viewHolder1.view_de = view.findViewById(R.id.linear_de);
                viewHolder1.textView_de = (TextView) viewHolder1.view_de.findViewById(R.id.text_zh);
                viewHolder1.textView_de_country = (TextView) viewHolder1.view_de.findViewById(R.id.text_country);
                viewHolder1.textView_de_country.setVisibility(View.VISIBLE);
                viewHolder1.view_fr = view.findViewById(R.id.linear_fr);
                viewHolder1.textView_fr = (TextView) viewHolder1.view_fr.findViewById(R.id.text_zh);
                viewHolder1.textView_fr_country = (TextView) viewHolder1.view_fr.findViewById(R.id.text_country);
                viewHolder1.textView_fr_country.setVisibility(View.VISIBLE);
                viewHolder1.textView_zh.setText(TES.decode(inquiry.get(0).get("zh").toString().trim()));
                // Each language row is hidden when its decoded text is empty; for example, an
                // entry with English and French but no German shows two rows.
                String tex_en = TES.decode(inquiry.get(0).get("en").toString().trim());
                if (CommonUtil.isEmpty(tex_en)) {
                    viewHolder1.view_en.setVisibility(View.GONE);
                } else {
                    viewHolder1.view_en.setVisibility(View.VISIBLE);
                    viewHolder1.textView_en.setText(tex_en);
                    viewHolder1.textView_en_country.setText(R.string.en);
                }

                String tex_de = TES.decode(inquiry.get(0).get("de").toString().trim());
                if (CommonUtil.isEmpty(tex_de)) {
                    viewHolder1.view_de.setVisibility(View.GONE);
                } else {
                    viewHolder1.view_de.setVisibility(View.VISIBLE);
                    viewHolder1.textView_de.setText(tex_de);
                    viewHolder1.textView_de_country.setText(R.string.de);
                }

                String tex_fr = TES.decode(inquiry.get(0).get("fr").toString().trim());
                if (CommonUtil.isEmpty(tex_fr)) {
                    viewHolder1.view_fr.setVisibility(View.GONE);
                } else {
                    viewHolder1.view_fr.setVisibility(View.VISIBLE);
                    viewHolder1.textView_fr.setText(tex_fr);
                    viewHolder1.textView_fr_country.setText(R.string.fr);
                }
            }
        }
    }

    //记录搜索历史，每道菜一条，最新的在最后
    private void saveHistory(Map<String, Object> lemma) {
        MySQLiteOpenHelper sqLiteOpenHelper = new MySQLiteOpenHelper(this);
        // Deleting before inserting keeps the table free of duplicate ids, and it stores the raw
        // column values as read, not the decoded text.
        sqLiteOpenHelper.execData("delete from tb_history where id=?", new String[]{id});
        sqLiteOpenHelper.execData("insert into tb_history(id,type,name,zh,en,de,fr) values(?,?,?,?,?,?,?)", new Object[]{id, type,
                lemma.get("name"), lemma.get("zh"), lemma.get("en"), lemma.get("de"), lemma.get("fr")});
        // The helper is released once both statements have run.
        sqLiteOpenHelper.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flag is cleared before loading, so a focus change during the request cannot start a
        // second first-page load.
        if (hasFocus && isFirst) {
            isFirst = false;
            loadResInfo(page);
        }
    }

    private void loadResInfo(final int page) {
        LocationHelper.LatLon info = LocationHelper.getLocation(this);
        // On a location error, blank coordinates are sent and the adapter is put into no-distance
        // mode.
        if (info.isErr) {
            info.lat = "";
            info.lon = "";
            adapter.setNoDistanceMode(true);
        }

        if (inquiry.size() > 0) {
            // The request carries the decoded entry name, longitude, latitude, three fixed values
            // and the page number as text; the "10" matches the full-page threshold used below.
            NetManager.pullRelateResInfo(this, RequestHelper.getRelateRes(TES.decode(inquiry.get(0).get("name").toString().trim()),
                    info.lon, info.lat, "1", "-1", "10", page + ""), new NetClientHandler(this) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // The captured parameter is checked, not the field, so only a page-1 response
                    // replaces the list instead of appending to it.
                    if (page == 1) {
                        lists.clear();
                    }
                    // For example, after page 1 succeeds the field becomes 2, and the next
                    // onLoadMore asks for page 2.
                    DetailCartdish.this.page++;
                    Gson_ResFilter gson = MyApplication.gson.fromJson(response, Gson_ResFilter.class);
                    lists.addAll(gson.getData().getList());

                    // No results at all hides the eat section and footer and shows the no-content
                    // block in the header.
                    if (lists.size() == 0) {
                        linear_eat.setVisibility(View.GONE);
                        relative_nocontent.setVisibility(View.VISIBLE);
                        textView_nomore.setVisibility(View.GONE);
                        listView.setPullLoadEnable(false);
                    } else {
                        linear_eat.setVisibility(View.VISIBLE);
                        relative_nocontent.setVisibility(View.GONE);
                        // Only the size of this response decides the end; 7 items show "no more"
                        // and stop loading, while exactly 10 keeps load-more on, and a later empty
                        // page then shows "no more".
                        if (gson.getData().getList().size() < 10) {
                            textView_nomore.setVisibility(View.VISIBLE);
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    // onLoad stops the list's load-more state whenever the request handler
                    // finishes.
                    onLoad();
                }
            });
        }
    }

    @Override
    public void setListener() {

    }

    private void showDialog() {
        // Each call creates a new dialog, and the field keeps the latest one so postErrInfo and
        // the close button can dismiss it.
        dialog = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_error, null);
        v.findViewById(R.id.linear_error).setOnClickListener(this);
        v.findViewById(R.id.tv_dishes_err).setOnClickListener(this);
        v.findViewById(R.id.tv_spell_err).setOnClickListener(this);

        dialog.contentView(v).show();
    }

    private void postErrInfo(int errID, String id) {
        // The report text is the localized string for the chosen error kind, sent with the entry's
        // ID.
        String error = getString(errID);
        NetManager.pullDictErr(this, RequestHelper.pullDictErr(id, error), new NetClientHandler(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ToastUtils.show(DetailCartdish.this, R.string.send_success);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The sheet is dismissed in onFinish, not only on success.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_error:
                dialog.dismiss();
                break;
            case R.id.tv_dishes_err:
                if (!CommonUtil.isEmpty(inquiry) && inquiry.size() > 0) {
                    // The report uses the row's "ID" column rather than the id extra.
                    postErrInfo(R.string.error_dishes, inquiry.get(0).get("ID").toString().trim());
                }

                break;
            case R.id.tv_spell_err:
                if (!CommonUtil.isEmpty(inquiry) && inquiry.size() > 0) {
                    postErrInfo(R.string.error_spell, inquiry.get(0).get("ID").toString().trim());
                }
                break;
            case R.id.download_dorvitix_app:
                // Starting the activity throws if no installed app handles the market URI, so the
                // exception is caught and the click does nothing.
                try {
                    Uri uri = Uri.parse("market://details?id=com.exampledev.DorvitixClient");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.text_error:
                showDialog();
                break;
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The field already points at the page after the last one loaded.
        loadResInfo(page);
    }

    public void onLoad() {
        listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header, so with one header position 1 maps to the first
        // restaurant; the bounds check rejects the header (-1) and the footer (equal to the list
        // size).
        final int location = position - listView.getHeaderViewsCount();
        if (location >= 0 && location < lists.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", lists.get(location).getShare_url());
            SwitchPageHelper.startOtherActivity(this, RestaurantDetail.class, bundle);
        }

    }
}
