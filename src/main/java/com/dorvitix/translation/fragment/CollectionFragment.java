/*
 * Shows the rows saved in the local SQLite table tb_collect as a list, last row first, and opens a
 * detail screen when one is tapped. onCreateView builds the list with pull-refresh and load-more
 * turned off and binds the adapter to nageSeq. onResume then calls initData, which reads every row
 * into posSeq and copies them into nageSeq in reverse order before notifying the adapter. The
 * adapter holds nageSeq itself, so that list is filled in place and never reassigned.
 */
package com.dorvitix.translation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorvitix.translation.Activity.DetailCartdish;
import com.dorvitix.translation.Adapter.Adapter_Listview_Collect;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.MySQLiteOpenHelper;
import com.dorvitix.translation.Helper.SwitchPageHelper;
import com.dorvitix.translation.R;
import com.dorvitix.translation.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionFragment extends Fragment implements AdapterView.OnItemClickListener{

    private XListView listView;
    private Adapter_Listview_Collect adapter;
    /**
     * posSeq holds the rows in query order; nageSeq holds the same rows reversed and is the list
     * the adapter displays.
     */
    private List<Map<String,Object>> posSeq;
    private List<Map<String,Object>> nageSeq;
    private RelativeLayout relative_nocontent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //1.加载collection --> view
        View view=inflater.inflate(R.layout.fragment_collection,container,false);
        //2.find XListview
        listView=(XListView)view.findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        relative_nocontent=(RelativeLayout)view.findViewById(R.id.relative_nocontent);
        // Stays hidden until a load finds zero rows.
        relative_nocontent.setVisibility(View.GONE);
        //3.setAdapter
        nageSeq=new ArrayList<>();
        // The adapter keeps this exact list instance, so initData must mutate nageSeq rather than
        // assign a new list, or the screen would keep showing stale rows.
        adapter=new Adapter_Listview_Collect(nageSeq,getActivity());
        listView.setAdapter(adapter);
        //4.listview点击事件
        listView.setOnItemClickListener(this);
        return view;
    }

    private void initData(){
        //选择sqlite
        if(CommonUtil.isEmpty(posSeq)){
            posSeq=new ArrayList<>();}
        else{
            posSeq.clear();
            nageSeq.clear();
        }
        try{
            MySQLiteOpenHelper sqLiteOpenHelper=new MySQLiteOpenHelper(getActivity());
            // The query result replaces posSeq, so the list allocated above only matters until
            // here.
            posSeq=sqLiteOpenHelper.selectList("select * from tb_collect", new String[0]);
            Log.d("sqLiteOpenHelper",posSeq.size()+"");
            if(posSeq.size()>0){
                // Walks from the last index down, so rows [A, B, C] become nageSeq [C, B, A].
                for(int i=posSeq.size()-1;i>=0;i--){
                    nageSeq.add(posSeq.get(i));
                }
                adapter.notifyDataSetChanged();
            }else{
                // Notify even with no rows, so a list cleared above redraws as empty before the
                // empty-state layout is shown.
                adapter.notifyDataSetChanged();
                relative_nocontent.setVisibility(View.VISIBLE);
            }
            sqLiteOpenHelper.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            Bundle bundle=new Bundle();
            // XListView counts its header rows in position, so they are subtracted to index
            // nageSeq; with one header, tapped position 1 maps to row 0.
            position=position-listView.getHeaderViewsCount();
            // The detail screen gets hType 2 plus the row's id and type. A type that is not
            // numeric makes parseInt throw, the catch swallows it, and no screen opens.
            bundle.putInt("hType",2);
            bundle.putString("id",nageSeq.get(position).get("id").toString());
            bundle.putInt("type",Integer.parseInt(nageSeq.get(position).get("type").toString()));
            SwitchPageHelper.startOtherActivity(getActivity(),DetailCartdish.class,bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Reloads before super on every resume, so coming back from the detail screen shows the
        // table's current contents.
        initData();
        super.onResume();
    }

}
