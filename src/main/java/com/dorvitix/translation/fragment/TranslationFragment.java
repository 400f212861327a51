/*
 * Implements a search screen in a fragment: text typed into the edit box triggers a database query
 * on a background thread. The results come back to the UI thread through a Handler, whose message
 * codes 2, 3 and 4 mean first page, appended page and empty input. The Handler fills the result
 * list, switches the visible panels and turns paging on or off. When the input is empty, the saved
 * history rows from tb_history are shown instead, and tapping either list opens a detail screen. A
 * strip of extra characters, enabled only while the layout leaves room for it, appends characters
 * to the input and so starts a new search. The fields page, helper, tempString and list are shared
 * between the search thread, the Handler and onLoadMore.
 */
package com.dorvitix.translation.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.nineoldandroids.view.ViewHelper;
import com.dorvitix.translation.Activity.DetailCartdish;
import com.dorvitix.translation.Adapter.Adapter_Listview_Collect;
import com.dorvitix.translation.Adapter.Adapter_Listview_Search;
import com.dorvitix.translation.Adapter.CharRecyclerAdapter;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.MySQLiteOpenHelper;
import com.dorvitix.translation.Helper.ReadSqlDatabase;
import com.dorvitix.translation.Helper.SqlSearchHelper;
import com.dorvitix.translation.Helper.SwitchPageHelper;
import com.dorvitix.translation.Helper.TES;
import com.dorvitix.translation.R;
import com.dorvitix.translation.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TranslationFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View view;
    private EditText editText;
    private XListView listView;
    private Adapter_Listview_Search adapter;
    /**
     * Backs the search result adapter; the Handler adds each page here, and afterTextChanged and
     * code 4 empty it.
     */
    private List<Map<String, Object>> list;

    /**
     * Bound to chars, so an adapter position indexes straight into that array.
     */
    CharRecyclerAdapter charAdapter;
    private RecyclerView charRecyclerView;

    private FrameLayout charground;  // 输入字母上面的

    /**
     * Screen width in pixels, set in initData; charsToggle uses it as the distance the character
     * panel slides.
     */
    float bar_width = 0;
    private InputMethodManager imm; // 软键盘管理器
    private LinearLayout linear_init; // 初始页面
    private LinearLayout linear_delete; // 快捷删除按钮
    private LinearLayout linear_nocontent; // 空搜索结果页面
    private TextView text_checking; // 搜索中提示

    private LinearLayout linear_search; // 搜索历史
    private XListView searchListview;
    private Adapter_Listview_Collect historyAdaper;
    /**
     * History rows in reverse of the query order; this is the list the history adapter displays
     * and the history click handler indexes.
     */
    private List<Map<String, Object>> nageSeq;
    /**
     * Raw result of the history query, replaced on each updateHistory call.
     */
    private List<Map<String, Object>> posSeq;
    private Button view_footer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_translation, container, false);
        initView();
        initData();
        setListener();
        return view;
    }

    private void initView() {
        editText = (EditText) view.findViewById(R.id.editex);
        listView = (XListView) view.findViewById(R.id.listview);
        // Load-more stays off until the Handler sees a full page, while auto-load lets the list
        // call onLoadMore (set as listener here) when scrolled to the end.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
        searchListview = (XListView) view.findViewById(R.id.search_listview);
        searchListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        searchListview.setPullLoadEnable(false);
        searchListview.setPullRefreshEnable(false);

        nageSeq = new ArrayList<>();
        posSeq = new ArrayList<>();
        historyAdaper = new Adapter_Listview_Collect(nageSeq, getActivity());

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.search_footer, null);
        searchListview.addFooterView(footer);
        view_footer = (Button) footer.findViewById(R.id.btn_footer);
        searchListview.setAdapter(historyAdaper);

        text_checking = (TextView) view.findViewById(R.id.text_checking);
        linear_init = (LinearLayout) view.findViewById(R.id.linear_init);
        // INVISIBLE rather than GONE keeps the panel's layout space while it is hidden.
        linear_init.setVisibility(View.INVISIBLE);
        linear_nocontent = (LinearLayout) view.findViewById(R.id.linear_nocontent);

        // Logs an analytics event and opens a store listing through a VIEW intent; any failure,
        // such as no app being able to handle the URI, is caught and printed.
        view.findViewById(R.id.text_dorvitix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(getActivity(), "Click_Download");
                    Uri uri = Uri.parse("market://details?id=com.example.diningclient");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both touch listeners hide the soft keyboard and return false so the list still scrolls
        // and receives clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return false;
            }
        });
        linear_nocontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return false;
            }
        });

        charground = (FrameLayout) view.findViewById(R.id.specail_contant);
        charBac = (FrameLayout) view.findViewById(R.id.framelayout);
        charRecyclerView = (RecyclerView) view.findViewById(R.id.charground_recyclerview);
        open_btn = (TextView) view.findViewById(R.id.open_btn);

        linear_delete = (LinearLayout) view.findViewById(R.id.linear_delete_across);
        // Must run last, because it uses linear_search, listView and historyAdaper, which are all
        // assigned above.
        updateHistory();
    }

    private void updateHistory() {
        nageSeq.clear();
        posSeq.clear();
        MySQLiteOpenHelper sqLiteOpenHelper = new MySQLiteOpenHelper(getActivity());
        // selectList returns a new list, so the cleared one is simply replaced.
        posSeq = sqLiteOpenHelper.selectList("select * from tb_history", new String[0]);
        if (posSeq.size() > 0) {
            linear_search.setVisibility(View.VISIBLE);
            // Walks backwards so the last row returned is shown first; for rows A, B, C the
            // adapter shows C, B, A.
            for (int i = posSeq.size() - 1; i >= 0; i--) {
                nageSeq.add(posSeq.get(i));
            }
            historyAdaper.notifyDataSetChanged();
        } else {
            // With no history, the result list is shown in place of the history panel.
            listView.setVisibility(View.VISIBLE);
            linear_search.setVisibility(View.GONE);
        }
        sqLiteOpenHelper.destroy();

    }

    /**
     * Empties the in-memory lists before deleting every row from the table, so the adapter refresh
     * at the end shows an empty list.
     */
    private void clearHistory() {
        nageSeq.clear();
        posSeq.clear();
        MySQLiteOpenHelper sqLiteOpenHelper = new MySQLiteOpenHelper(getActivity());
        sqLiteOpenHelper.execData("delete from tb_history", new String[0]);
        sqLiteOpenHelper.destroy();
        linear_search.setVisibility(View.GONE);
        historyAdaper.notifyDataSetChanged();

    }

    String[] chars;

    public void initData() {
        list = new ArrayList<>();
        adapter = new Adapter_Listview_Search(list, getActivity());
        listView.setAdapter(adapter);
        editText.clearFocus();

        // The characters offered in the strip; the click listener appends chars[position], so
        // order here is display order.
        chars = getActivity().getResources().getStringArray(R.array.characters);
        charAdapter = new CharRecyclerAdapter(getActivity(), chars);
        // A grid with one span laid out horizontally gives a single scrolling row of characters.
        charRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        charRecyclerView.setAdapter(charAdapter);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        bar_width = dm.widthPixels;


    }

    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that constructs the fragment; the search thread posts here to touch views.
     */
    private Handler handler = new Handler() {
        public synchronized void handleMessage(Message msg) {
            text_checking.setVisibility(View.GONE);

            switch (msg.what) {
                // No break: code 2 empties the list and then falls into code 3's append logic, so
                // a first page replaces the results and later pages add to them.
                case 2:
                    list.clear();
                case 3:
                    Log.d("sendMessage", "还有一个");
                    linear_search.setVisibility(View.GONE);
                    linear_delete.setVisibility(View.VISIBLE);
                    List<Map<String, Object>> maps = (List<Map<String, Object>>) msg.obj;
                    List<Map<String, Object>> curMaps = new ArrayList<>();
                    // For type 1, a row is dropped only when the decoded en, fr and de values are
                    // all empty; a row with any one of them filled is kept and a 5 dp divider is
                    // used.
                    if (helper.type == 1) {
                        for (int i = 0; i < maps.size(); i++) {
                            if (CommonUtil.isEmpty(TES.decode(maps.get(i).get("en").toString()))) {
                                if (CommonUtil.isEmpty(TES.decode(maps.get(i).get("fr").toString()))) {
                                    if (CommonUtil.isEmpty(TES.decode(maps.get(i).get("de").toString()))) {
                                        continue;
                                    }
                                }
                            }
                            listView.setDividerHeight(CommonUtil.dip2px(5));
                            curMaps.add(maps.get(i));
                        }
                    } else {
                        // Any other type keeps every row, with a thinner 0.7 dp divider.
                        listView.setDividerHeight(CommonUtil.dip2px(0.7f));
                        curMaps.addAll(maps);
                    }
                    list.addAll(curMaps);
                    // Records the query these results belong to, taken from the lowercased text
                    // the search thread stored.
                    searchString = tempString;
                    List<String> searchList = helper.listargs;
                    if (CommonUtil.isEmpty(searchList)) {
                        searchList = new ArrayList<>();
                    }
                    // Puts the current query at the front unless already present; for listargs [x,
                    // y] and query z the adapter gets [z, x, y].
                    if (!searchList.contains(tempString)) searchList.add(0, tempString);

                    adapter.setSearchList(searchList);
                    adapter.setType(helper.type);
                    listView.stopLoadMore();


                    // No rows after filtering shows both the initial and the no-content panels.
                    if ((list.size() <= 0)) {
                        linear_init.setVisibility(View.VISIBLE);
                        linear_nocontent.setVisibility(View.VISIBLE);
                    } else {
                        linear_nocontent.setVisibility(View.GONE);
                    }
                    // Compares the unfiltered page size with the page length of 30: a page of 12
                    // rows turns load-more off, a full 30 keeps it on.
                    if (maps.size() < length) {
                        //不足单页数据量，禁止加载更多
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    break;
                // Empty input: clears the results and the delete button, and reloads history,
                // which shows again if any rows exist.
                case 4:
                    list.clear();
                    Log.d("sendMessage", "执行了为空");
                    linear_delete.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    linear_init.setVisibility(View.INVISIBLE);
                    linear_nocontent.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                    updateHistory();

                    break;
                default:
                    break;
            }
        }
    };

    private String searchString;
    private String tempString;
    private SqlSearchHelper helper;
    /**
     * Rows per page expected from the helper; used only to decide whether more pages may exist.
     */
    private int length = 30;
    /**
     * Page counter, reset to 1 on each text change and increased by onLoadMore.
     */
    private int page = 1;

    public void setListener() {

        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which sends code 4 and brings back the
                // history.
                editText.setText("");
                linear_delete.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // Resets paging and empties the visible list at once, before the background query
                // returns.
                page = 1;
                //重置listview参数
                list.clear();
                listView.setPullLoadEnable(false);
                adapter.notifyDataSetChanged();
                text_checking.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Locking on the activity lets only one search body run at a time, so
                        // quick typing queues searches instead of overlapping them.
                        synchronized (getActivity()) {
                            // Reads the text again inside the thread, so the query uses the box's
                            // content at run time rather than the Editable passed in.
                            String s = editText.getText().toString().trim();
                            tempString = s.toLowerCase();
                            int p = page;
                            Message message = new Message();
                            if (!CommonUtil.isEmpty(s)) {
                                // A fresh helper per search; the Handler, onLoadMore and the item
                                // click all read type, listargs and mapList from this latest
                                // instance.
                                helper = new SqlSearchHelper(new ReadSqlDatabase());
                                // Code 2 clears the list before adding rows; code 3 appends, so a
                                // page counter above 1 here keeps earlier rows.
                                if (p == 1) {
                                    message.what = 2;
                                }
                                if (p > 1) {
                                    message.what = 3;
                                }
                                long time = System.currentTimeMillis();
                                List<Map<String, Object>> maps = helper.searchTab1(tempString);
                                Log.d("totalTime", System.currentTimeMillis() - time + "totalTime");
                                Log.d("Analyzer", "" + maps.size());
                                message.obj = maps;
                                handler.sendMessage(message);
                                Log.d("sendMessage", "1");

                            } else {
                                message.what = 4;
                                handler.sendMessage(message);
                                Log.d("sendMessage", "2");
                            }
                        }
                    }

                }).start();

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


        // Runs on every layout pass: when the strip's bottom sits more than 300 px above the
        // screen bottom it is shown and made clickable, otherwise it is hidden and its listeners
        // removed. On a 1920 px screen, a bottom of 1500 shows it and 1700 hides it.
        charground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = MyApplication.appContext.getResources().getDisplayMetrics().heightPixels;
                Log.d("charground", charground.getBottom() + ":" + screenHeight);
                if (charground.getBottom() < screenHeight - 300) {
                    charground.setAlpha(1);
                    showCharUI();
                } else {
                    charground.setAlpha(0);
                    hiddenCharUI();
                }
            }
        });

        view_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClear();
            }
        });

        searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header rows so the list position maps to an index in nageSeq.
                int i = position - searchListview.getHeaderViewsCount();
                Bundle bundle = new Bundle();
                bundle.putString("id", nageSeq.get(i).get("id").toString());
                // The history row's stored type goes to the detail screen, unlike result clicks,
                // which send helper.type.
                bundle.putInt("type", Integer.parseInt(nageSeq.get(i).get("type").toString()));
                MobclickAgent.onEvent(getActivity(), "Click_Dish");
                SwitchPageHelper.startOtherActivity(getActivity(), DetailCartdish.class, bundle);
            }
        });

    }

    private FrameLayout charBac;
    private TextView open_btn;

    /**
     * Called on each qualifying layout pass, so it re-sets the same listeners repeatedly; the last
     * call wins.
     */
    private void showCharUI() {
        open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charsToggle();
            }
        });
        charAdapter.setOnItemClickListener(onCharItemClickListener);
    }

    private NormalDialog dialog;

    private void doClear() {
        // The dialog is built once and reused; each call sets its texts, animations and button
        // listeners again.
        if (CommonUtil.isEmpty(dialog)) {
            dialog = new NormalDialog(getActivity());
        }
        dialog.content(getString(R.string.clear_ornot))
                .title(getString(R.string.clear_history))
                .style(1)
                .titleTextSize(23)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();

        // The first button only closes the dialog; the second closes it, logs an event and deletes
        // all history.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        MobclickAgent.onEvent(getActivity(), "Click_Clean");
                        clearHistory();
                    }
                });
    }

    private void charsToggle() {
        // Slide distance is the screen width plus 10 px, which moves the panel fully off screen; a
        // 1080 px screen gives 1090.
        int y = (int) bar_width + 10;

        float start = 0;
        float end = 0;
        // If the panel already sits at the off-screen offset it animates from 1090 back to 0,
        // otherwise from 0 to 1090, so each click toggles it.
        if (ViewHelper.getTranslationX(charBac) == y) {
            start = y;
        } else {
            end = y;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(charBac, y);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    private void hiddenCharUI() {
        // Removing the listener alone leaves the view clickable, so clickable is cleared as well.
        open_btn.setOnClickListener(null);
        open_btn.setClickable(false);
        charAdapter.setOnItemClickListener(null);
    }


    CharRecyclerAdapter.OnItemClickListener onCharItemClickListener = new CharRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!CommonUtil.isEmpty(chars)) {
                // Appending changes the text, which triggers afterTextChanged and a new search
                // from page 1.
                editText.append(chars[position]);
            }
        }
    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page++;
        // Queries the next page on the calling thread with the current helper's mapList; it needs
        // a helper from an earlier non-empty search.
        List<Map<String, Object>> maps = helper.inquiryTab2(helper.mapList, page);
        Message message = new Message();
        message.obj = maps;
        // Code 3 makes the Handler append these rows without clearing the list.
        message.what = 3;
        handler.sendMessage(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Bundle bundle = new Bundle();
            // Subtracts one so the clicked row maps to its index in list; result rows use the key
            // "ID" while history rows use "id".
            bundle.putString("id", list.get(position - 1).get("ID").toString());
            // The result type comes from the helper of the latest search, the same value that
            // chose the row filter and divider.
            bundle.putInt("type", helper.type);
            bundle.putInt("hType", 1);
            MobclickAgent.onEvent(getActivity(), "Click_Dish");
            SwitchPageHelper.startOtherActivity(getActivity(), DetailCartdish.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
