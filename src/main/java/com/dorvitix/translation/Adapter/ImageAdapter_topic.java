/*
 * Binds topic items to tiles, each with a cover loaded through Fresco's SimpleDraweeView and a
 * caption. An empty cover URL falls back to a bundled default image. The mode set at construction
 * decides the caption style: 1 shows the plain name, any other value frames it with dashes. In
 * mode 1 every notifyDataSetChanged first trims the shared list to an even length.
 */
package com.dorvitix.translation.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvitix.translation.Gson.topicList;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.CoverHelper;
import com.dorvitix.translation.R;

import java.util.List;

/**
 * 话题列表
 */
public class ImageAdapter_topic extends BaseAdapter {
    private List<topicList> list;
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Mode 1 gives plain captions and even-length trimming; any other value gives framed captions
     * and no trimming.
     */
    private int type = 1;

    public ImageAdapter_topic(Context c, List<topicList> list, int type) {
        this.context = c;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;

        this.type=type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item_topic, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (SimpleDraweeView) convertView
                    .findViewById(R.id.imageView);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.textview);
            viewHolder.linear_container = (LinearLayout)convertView.findViewById(R.id.linear_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Forced visible on every bind, whatever state a recycled view carries.
        viewHolder.linear_container.setVisibility(View.VISIBLE);

        String img_url = list.get(position).getCover();
        if(!CommonUtil.isEmpty(img_url)){
            viewHolder.imageView.setImageURI(Uri.parse(CoverHelper.getCoverString_400(img_url)));
        }else{
            viewHolder.imageView.setImageURI(Uri.parse("res://drawable/" + R.drawable.default_topic));
        }

        if(type==1){
            viewHolder.textView.setText(list.get(position).getName());
        }else{
            // For example, a name of "Travel" is shown as "一 Travel 一".
            viewHolder.textView.setText("一 "+list.get(position).getName()+" 一");
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // type 1 时保持偶数个条目
        if(type==1&&list.size()%2==1){
            // Drops a single trailing item, e.g. 7 topics become 6. This removes it from the
            // caller's own list, since the adapter holds that reference. The constructor does no
            // trimming, so an odd list keeps its odd count until the first notify.
            list.remove(list.size()-1);
        }
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        /**
         * 主图
         */
        SimpleDraweeView imageView;
        /**
         * 主图说明
         */
        TextView textView;
        /***
         * 父容器
         */
        LinearLayout linear_container;
    }
}
