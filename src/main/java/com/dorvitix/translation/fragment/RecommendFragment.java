/*
 * Shows a grid of food topics for the user's city, with pull-to-refresh and a download prompt as
 * the fallback. loadNetData reads the device location. If the location is unusable it shows the
 * prompt. Otherwise, when RecommenInfoManager already holds topic JSON, the grid is filled from
 * it. If not, the server is asked for a city at those coordinates and the city's id goes to
 * loadTopResInfo, which stores the city, requests the first six topics and caches the response.
 * The adapter holds foodList, so each path clears and refills that list. Tapping a topic opens
 * TopicFood with its fields.
 */
package com.dorvitix.translation.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvitix.translation.Activity.TopicFood;
import com.dorvitix.translation.Adapter.ImageAdapter_topic;
import com.dorvitix.translation.CustomView.MyGridView;
import com.dorvitix.translation.Gson.Gson_topic;
import com.dorvitix.translation.Gson.LocateCity;
import com.dorvitix.translation.Gson.topicList;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.LocationHelper;
import com.dorvitix.translation.Helper.SwitchPageHelper;
import com.dorvitix.translation.NetUtils.AccessParams.AbsParams;
import com.dorvitix.translation.NetUtils.NetClientHandler;
import com.dorvitix.translation.NetUtils.NetManager;
import com.dorvitix.translation.R;
import com.dorvitix.translation.manager.CityManager;
import com.dorvitix.translation.manager.RecommenInfoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    private MyGridView gridView_food;
    private ImageAdapter_topic adapter_topfood;
    /**
     * The adapter keeps this instance, so updates must clear and refill it, never reassign it.
     */
    private List<topicList> foodList;
    private RelativeLayout relative_recommend;

    private LinearLayout linear_download;
    private TextView text_download;
    private View headerView;

    private SwipeRefreshLayout sw;
    private TextView text_city;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_recommend,container,false);
        linear_download=(LinearLayout)view.findViewById(R.id.linear_download);
        text_download=(TextView)view.findViewById(R.id.text_download);
        text_download.setOnClickListener(this);
        gridView_food=(MyGridView)view.findViewById(R.id.gridview_food);
        relative_recommend=(RelativeLayout)view.findViewById(R.id.relative_recommend);
        sw=(SwipeRefreshLayout)view.findViewById(R.id.sw);
        sw.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Each pull calls loadNetData again. While a cached response exists, a refresh rebuilds
        // from that cache rather than the network.
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNetData();
            }
        });
        text_city=(TextView)view.findViewById(R.id.text_city);
        foodList=new ArrayList<>();
        adapter_topfood=new ImageAdapter_topic(getActivity(),foodList,1);
        gridView_food.setEmptyView(headerView);
        gridView_food.setAdapter(adapter_topfood);
        gridView_food.setOnItemClickListener(this);
        // The first load starts while the view is being created, before it is returned.
        loadNetData();
        return view;
    }

    private void loadNetData(){
        // Declared final so the anonymous AbsParams below can read lon and lat.
        final LocationHelper.LatLon latLon=LocationHelper.getLocation(getActivity());
        // The location counts as unusable if the helper flags an error, the longitude is empty, or
        // isChinese reports true for the latitude.
        if(latLon.isErr|| CommonUtil.isEmpty(latLon.lon)||CommonUtil.isChinese(latLon.lat)){
            // No request is sent in this branch; the prompt is shown and the spinner stopped right
            // away.
            latLon.lat="";
            latLon.lon="";
            linear_download.setVisibility(View.VISIBLE);
            sw.setRefreshing(false);
            Log.d("locateTest","定位失败");
        }else{
            // The network path runs only while RecommenInfoManager has no stored topic response.
            if (CommonUtil.isEmpty(RecommenInfoManager.getTopResInfo())) {
                NetManager.pullCityLocate(getActivity(), new AbsParams() {
                    @Override
                    public Map<String, Object> toMap() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("lon", latLon.lon);
                        map.put("lat", latLon.lat);
                        // limit 1 asks for a single city, and only index 0 of the result is used.
                        map.put("limit", "1");
                        return map;
                    }
                }, new NetClientHandler(getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        LocateCity locateCity = gson.fromJson(response, LocateCity.class);
                        if (locateCity.getData().size() > 0) {
                            loadTopResInfo(locateCity.getData().get(0).getId());
                        } else {
                            Log.d("locateTest","没有获取到城市");
                            // When no city comes back, the grid section is hidden and the download
                            // prompt shown instead.
                            relative_recommend.setVisibility(View.GONE);
                            linear_download.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the refresh spinner when the handler reports the city request
                        // finished.
                        sw.setRefreshing(false);
                    }
                });
            }else{
                Log.d("locateTest","本地有数据");
                Gson gson=new Gson();
                relative_recommend.setVisibility(View.VISIBLE);
                // The cached string is the raw topic response saved by loadTopResInfo, so it
                // parses with the same Gson_topic type.
                Gson_topic gson_topic=gson.fromJson(RecommenInfoManager.getTopResInfo(),Gson_topic.class);
                sw.setRefreshing(false);
                foodList.clear();
                foodList.addAll(gson_topic.getData().getList());
                adapter_topfood.notifyDataSetChanged();
                // The city name comes from the city object that loadTopResInfo stored in
                // RecommenInfoManager.
                text_city.setText(RecommenInfoManager.getCity().getName()+getString(R.string.foodRecommend));
            }
        }
    }

    private void loadTopResInfo(final String id){
        Log.d("locateTest","网络获取美食数据");
        // The city is looked up by id and stored before the request, so the title is set even if
        // the topic request then fails.
        RecommenInfoManager.setCity(CityManager.getInstance().getList(id));
        text_city.setText(RecommenInfoManager.getCity().getName()+getString(R.string.foodRecommend));
        NetManager.getTopicCitySpecials(getActivity(), new AbsParams() {
            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> map = new HashMap<>();
                // Requests page 1 with page size 6 for this city, type 1.
                map.put("p", "1");
                map.put("ps", "6");
                map.put("city_id", id);
                map.put("type", "1");
                return map;
            }
        }, new NetClientHandler(getActivity()) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                relative_recommend.setVisibility(View.VISIBLE);
                // Caching the raw response lets later loadNetData calls skip both requests.
                RecommenInfoManager.setTopResInfo(response);
                Gson gson=new Gson();
                Gson_topic gson_topic=gson.fromJson(response,Gson_topic.class);
                RecommenInfoManager.setTopResInfo(response);
                foodList.clear();
                foodList.addAll(gson_topic.getData().getList());
                adapter_topfood.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                sw.setRefreshing(false);
            }

            @Override
            public void onNetFaile(int netCode) {
                super.onNetFaile(netCode);
                // A failure shows the download prompt but leaves the grid section's visibility as
                // it was.
                linear_download.setVisibility(View.VISIBLE);
            }
        });
    }

    /** 按钮点击事件的监听*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_download:
                downLoad();
                break;

            default:
                break;
        }
    }

    private void downLoad(){
        try{//这里使用的是umeng统计的事件
            MobclickAgent.onEvent(getActivity(),"Click_Download");
            Uri uri = Uri.parse("market://details?id=com.example.foodclient");
            // If no app can handle the market URI, startActivity throws ActivityNotFoundException,
            // which the catch below swallows.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the store page in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // position indexes foodList directly. Name, portal URL, id, cover and slogan are passed as
        // strings for TopicFood to read.
        bundle.putString("title",foodList.get(position).getName());
        bundle.putString("portal_url",foodList.get(position).getPortal_url());
        bundle.putString("topic_id",foodList.get(position).getId());
        bundle.putString("cover",foodList.get(position).getCover());
        bundle.putString("slogan",foodList.get(position).getSlogan());
        MobclickAgent.onEvent(getActivity(),"Click_Article");
        SwitchPageHelper.startOtherActivity(getActivity(),TopicFood.class,bundle);
    }
}
