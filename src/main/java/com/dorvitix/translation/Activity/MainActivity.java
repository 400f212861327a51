/*
 * Runs the main search screen, and opens the local dictionary database the first time the window
 * gains focus. Each edit to the search box starts a worker thread that fetches one page of
 * SearchHelper results and posts it to a main-thread Handler, which fills the XListView, toggles
 * the empty view and decides whether load-more stays enabled. The first time the window gains
 * focus it also asks the server about the dictionary version, and confirming the dialog downloads
 * a binary package, rebuilds the database from it and shows progress in a notification. The fields
 * page, helper and list are shared between the UI thread and the search thread.
 */
package com.dorvitix.translation.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.dorvitix.translation.Adapter.Adapter_Listview_Search;
import com.dorvitix.translation.BaseClass.BaseActivity;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.CustomView.DoneDialog;
import com.dorvitix.translation.Gson.Gson_dict;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.ReadSqlDatabase;
import com.dorvitix.translation.Helper.SearchHelper;
import com.dorvitix.translation.Helper.SwitchPageHelper;
import com.dorvitix.translation.Helper.TES;
import com.dorvitix.translation.Helper.ToastUtils;
import com.dorvitix.translation.NetUtils.NetClientHandler;
import com.dorvitix.translation.NetUtils.NetManager;
import com.dorvitix.translation.NetUtils.RequestHelper;
import com.dorvitix.translation.NetUtils.UrlInterfaceHelper;
import com.dorvitix.translation.R;
import com.dorvitix.translation.fragment.NavigationDrawerFragment;
import com.dorvitix.translation.widget.XListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, Runnable, XListView.IXListViewListener {
    private EditText editText;
    private Notification mNotification;
    // 通过NotificationManager来发送Notification
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    private XListView listView;
    private Adapter_Listview_Search adapter;
    private List<Map<String, Object>> list;
    private SearchHelper helper;
    private InputMethodManager imm;
    private View emptyView;
    private LinearLayout linear_delete, linear_init, linear_nocontent;
    private ReadSqlDatabase sqlDatabase;
    private DoneDialog doneDialog;
    private TextView textView_title;
    private Boolean isFirst = true;
    /**
     * Set by setStatus; its ordinal indexes TITLES.
     */
    private FRAGMENT_LIST status;

    public enum FRAGMENT_LIST {TRANSLATION, COMMEND, COLLECTION, SETTING}

    /**
     * Order must match the FRAGMENT_LIST declaration, since setStatus indexes by ordinal(); for
     * example COLLECTION has ordinal 2 and so gives R.string.collection.
     */
    private static final int[] TITLES = {R.string.cartdish_translation, R.string.recommend, R.string.collection, R.string.setting};
    /**
     * Built in a field initializer with no looper argument, so it binds to the thread that
     * constructs the activity. Codes: 0 is download progress, 2 is a first page of results, 3 is a
     * later page and 4 is an empty query.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    String count = (String) msg.obj;
                    // msg.obj holds the percentage as a String built in onProgress, and it is
                    // parsed back for a progress bar whose maximum is 100.
                    builder.setContentText("正在下载... " + count + "%");
                    builder.setProgress(100, Integer.parseInt(count), false);
                    mNotificationManager.notify(0, builder.build());
                    break;
                // No break here: case 2 clears the old results and then falls into case 3, so a
                // first page replaces the list while later pages append to it.
                case 2:
                    list.clear();
                case 3:
                    linear_delete.setVisibility(View.VISIBLE);
                    List<Map<String, Object>> maps = (List<Map<String, Object>>) msg.obj;
                    List<Map<String, Object>> curMaps = new ArrayList<Map<String, Object>>();

                    // For type 1 a row is kept only if at least one of its en, fr or de values
                    // decodes to a non-empty string; any other type keeps every row.
                    if (helper.type == 1) {
                        for (int i = 0; i < maps.size(); i++) {
                            if (!CommonUtil.isEmpty(TES.decode(maps.get(i).get("en").toString())) || !CommonUtil.isEmpty(TES.decode(maps.get(i).get("fr").toString())) || !CommonUtil.isEmpty(TES.decode(maps.get(i).get("de").toString())))
                                curMaps.add(maps.get(i));
                        }
                    } else {
                        curMaps.addAll(maps);
                    }
                    list.addAll(curMaps);
                    adapter.setType(helper.type);
                    listView.stopLoadMore();
                    // An empty list after filtering shows the no-content block and the init block
                    // through the empty view.
                    if (list.size() > 0) {
                        linear_nocontent.setVisibility(View.GONE);
                    } else {
                        linear_init.setVisibility(View.VISIBLE);
                        linear_nocontent.setVisibility(View.VISIBLE);
                    }

                    // The test uses the unfiltered page size: a page shorter than length means the
                    // search is exhausted. With length 50, a page of 50 rows keeps load-more on
                    // and a page of 37 turns it off.
                    if (maps.size() < length) {
                        listView.setPullLoadEnable(false);//如果已经够
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                    break;
                // An empty query clears the results, hides the delete button and disables
                // load-more.
                case 4:
                    list.clear();
                    linear_delete.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    linear_init.setVisibility(View.INVISIBLE);
                    linear_nocontent.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Last percentage reported; a message is sent only when the new percentage is higher, which
     * limits handler traffic.
     */
    private int lastProgress = 0;
    /**
     * Page size, passed to doSearch and compared against each returned page.
     */
    private int length = 50;
    /**
     * Page numbers start at 1. A text change resets page to 1, and onLoadMore increments it.
     */
    private int page = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        textView_title = (TextView) findViewById(R.id.titlebar_title);
        textView_title.setText(R.string.cartdish_translation);
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setup(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), (Toolbar) findViewById(R.id.toolbar));
        editText = (EditText) findViewById(R.id.editex);
        linear_delete = (LinearLayout) findViewById(R.id.linear_delete_across);
        listView = (XListView) findViewById(R.id.listview);
        // Load-more stays off until the handler sees a full first page.
        listView.setPullLoadEnable(false);//第一次不允许加载更多
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(true);//自动加载
        listView.setXListViewListener(this);

        // Inflated with no parent and then added to the list's parent, so setEmptyView can show it
        // in place of the list.
        emptyView = LayoutInflater.from(MainActivity.this).inflate(R.layout.check_result, null);
        linear_init = (LinearLayout) emptyView.findViewById(R.id.linear_init);
        linear_init.setVisibility(View.INVISIBLE);
        linear_nocontent = (LinearLayout) emptyView.findViewById(R.id.linear_nocontent);

        emptyView.findViewById(R.id.text_dorvitix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from starting the store activity, such as no app handling the
                    // market scheme, is caught so the tap cannot crash the screen.
                    Uri uri = Uri.parse("market://details?id=com.Smith.DorvitixClient");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((ViewGroup) listView.getParent()).addView(emptyView);//listview父布局添加emptyview
        listView.setEmptyView(emptyView);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still handle scrolling and item clicks after the
                // keyboard is hidden.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFirst makes the database open and the version check run only once, on the first focus
        // gain, not on later focus changes.
        if (isFirst && hasFocus) {
            isFirst = false;
            uploadDB();
            loadNetData();
        }
    }

    public void setStatus(FRAGMENT_LIST status) {
        this.status = status;
        textView_title.setText(TITLES[status.ordinal()]);
    }

    public void changeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void uploadDB() {
        sqlDatabase = new ReadSqlDatabase(this);
    }

    private void loadNetData() {
        // "0" is used when no package version has been saved yet.
        String version = MyApplication.getSharePrefsData("version_cargo", "0");

        NetManager.pullUpdate_Cargo(this, RequestHelper.getDictVersion("", version), new NetClientHandler(this) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The parsed response supplies the version that is passed to doDownload only when
                // the user confirms.
                Gson_dict gson = MyApplication.gson.fromJson(content, Gson_dict.class);
                doneDialog = new DoneDialog(MainActivity.this, new DoneDialog.onRegisterDoneDialog() {
                    @Override
                    public void cancel() {
                        doneDialog.dismiss();
                    }

                    @Override
                    public void go() {
                        doneDialog.dismiss();
                        doDownload(gson.getData().getVersion());
                    }
                }, getString(R.string.cancel), getString(R.string.ensure), getString(R.string.alert));
                doneDialog.show();
                ToastUtils.show(MainActivity.this, "meiyou");
            }

        });
    }

    //下载最新的包
    private void doDownload(final String version) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The download URL is the API_UPDATE_DATA base with a fixed file name appended.
        String url = UrlInterfaceHelper.getUrlByCode(UrlInterfaceHelper.id.API_UPDATE_DATA) + "0.data";

        Log.d("onProgress", url);
        client.get(url, new BinaryHttpResponseHandler() {
            // Starts as the failure text and is replaced only when the rebuild succeeds; onFinish
            // shows whichever text is left.
            String result = "下载失败";

            @Override
            public void onStart() {
                super.onStart();
                // The notification must be set up here, before any progress arrives, because
                // handler case 0 and onFinish both use builder and mNotificationManager.
                notificationInit();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                try {
                    // The version is stored only if the rebuild does not throw, so a failed
                    // rebuild leaves the previous version in preferences.
                    sqlDatabase.reBuildDatabase(binaryData);
                    MyApplication.updataSharePrefsData("version_cargo", version);
                    result = "下载完成";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Integer percentage; for example 512000 of 2048000 bytes gives 0.25 times 100,
                // which is 25.
                int count = (int) (bytesWritten * 1.0 / totalSize * 100);
                Log.d("progressBar", "" + count);

                if (count > lastProgress) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = "" + count;
                    handler.sendMessage(message);
                }
                lastProgress = count;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                builder.setContentText(result);
                mNotificationManager.notify(0, builder.build());
                ToastUtils.show(MainActivity.this, result);
            }
        });
    }

    @Override
    public void initData() {
        // The adapter holds this same list instance, and the handler mutates it in place.
        list = new ArrayList<>();
        adapter = new Adapter_Listview_Search(list, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // A new query restarts at page 1, so run() creates a fresh SearchHelper and the
                // handler replaces the results.
                page = 1;
                new Thread(MainActivity.this).start();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Bundle bundle = new Bundle();
            // The list positions are one higher than the indices in list, so one is subtracted. A
            // tap that falls outside the list range throws, and the exception is caught.
            bundle.putString("id", list.get(position - 1).get("ID").toString());
            bundle.putInt("type", helper.type);
            SwitchPageHelper.startOtherActivity(this, DetailCartdish.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void run() {
        String str = editText.getText().toString().trim();
        int p = page;
        Message message = new Message();
        if (!CommonUtil.isEmpty(str)) {
            // Only the first page creates a new SearchHelper. Later pages reuse it, so helper.type
            // stays the same across the pages of one query.
            if (p == 1) {
                helper = new SearchHelper();
                message.what = 2;
            }

            if (p > 1) {
                message.what = 3;
            }
            // The search runs on the worker thread, and its result reaches the UI only through the
            // handler.
            List<Map<String, Object>> maps = helper.doSearch(editText.getText().toString().trim(), length, p);
            message.obj = maps;
            handler.sendMessage(message);
        } else {
            // Text that is blank after trimming sends code 4 and does no search.
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // run() sees page greater than 1 and sends code 3, so the next page is appended.
        page++;
        new Thread(this).start();
    }

    private void notificationInit() {

        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the download notification opens this activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("下载数据包");
        builder.setContentText("正在下载... 0%");

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setProgress(100, 0, false);
        builder.setContentIntent(pendingIntent);

        // Notification id 0 is shared with the progress updates and onFinish, so they all update
        // this one entry.
        mNotificationManager.notify(0, builder.build());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_delete_across:
                // Clearing the text fires afterTextChanged, whose search on an empty string sends
                // code 4 and empties the list.
                editText.setText("");
                linear_delete.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
