/*
 * Binds a list of ResList records to rows of item_listview_res for a ListView. getView inflates a
 * row once, caches its child views in a ViewHolder stored as the row's tag, and on each call
 * rebinds the name, distance, groupon and menu labels, star rating, up to three style tags,
 * average price, comment count and a cover image loaded with Picasso. The noDistance flag, set
 * through setNoDistanceMode, is read on every bind to show or hide the distance views.
 */
package com.dorvitix.translation.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorvitix.translation.Gson.ResList;
import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.CoverHelper;
import com.dorvitix.translation.R;

import java.util.List;

public class Adapter_Listview_Res extends BaseAdapter{
	private Context context;
	/**
	 * Backing rows; getCount, getItem and getView all index into it, so its size sets the row
	 * count.
	 */
	private List<ResList> list;
	private LayoutInflater inflater;
	public Adapter_Listview_Res(List<ResList> list,Context context){
		this.list=list;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		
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
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ResList data=list.get(position);
        ViewHolder viewHolder;
        // Only a freshly inflated row runs findViewById; a recycled row reuses the holder from its
        // tag, so every view below must be set on each call to clear the previous row's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_res,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.imageView= (ImageView) convertView.findViewById(R.id.imageview_res_cover);
            viewHolder.textView_groupon= (TextView) convertView.findViewById(R.id.textview_res_groupbuy);
            viewHolder.textView_distance= (TextView) convertView.findViewById(R.id.textview_res_distance);
            viewHolder.textView_name= (TextView) convertView.findViewById(R.id.textview_res_name);
            viewHolder.textView_style_tags= (TextView) convertView.findViewById(R.id.textview_res_styletags);
            viewHolder.textView_price_avg= (TextView) convertView.findViewById(R.id.textview_res_priceavg);
            viewHolder.textView_comments= (TextView) convertView.findViewById(R.id.textview_res_comments);
            viewHolder.linear_score= (LinearLayout) convertView.findViewById(R.id.linear_score);
            viewHolder.distance_icon= (ImageView) convertView.findViewById(R.id.distance_icon);
            viewHolder.textView_menu= (TextView) convertView.findViewById(R.id.textview_res_menu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        	viewHolder.textView_name.setText(data.getName());
        
        	// Both branches set visibility because a recycled row may carry the other state. The
        	// distance must parse as a number, and values above 99 are capped: "120" gives ">99km"
        	// while "12.5" gives ">12.5km".
        	if(!noDistance){
        		String str_distance=data.getDistance();
        		viewHolder.distance_icon.setVisibility(View.VISIBLE);
        		viewHolder.textView_distance.setVisibility(View.VISIBLE);
        		if(Double.parseDouble(str_distance)>99){
            		viewHolder.textView_distance.setText(">99km");
            	}else{
            		viewHolder.textView_distance.setText(">"+str_distance+"km");
            	}
        	}else{
        		viewHolder.distance_icon.setVisibility(View.GONE);
        		viewHolder.textView_distance.setVisibility(View.GONE);
        	}

        	
        	
        	// Only a meal count equal to the string "0" hides the groupon label; any other string,
        	// even "00", shows it.
        	if(!data.getMeal_num().equals("0")){
        		viewHolder.textView_groupon.setVisibility(View.VISIBLE);
        	}else{
        		viewHolder.textView_groupon.setVisibility(View.GONE);
        	}
        	//菜单
        	if(!data.getMenu_num().equals("0")){
        		viewHolder.textView_menu.setVisibility(View.VISIBLE);
        	}else{
        		viewHolder.textView_menu.setVisibility(View.GONE);
        	}
        	
        	
        	
        	// The score is truncated, so "3.7" gives 3; the loop walks stars 5 down to 1 and
        	// colours star i orange when i <= 3, leaving the first three orange and the last two
        	// grey. linear_score needs at least five ImageView children.
        	int iscore=(int)Double.parseDouble(data.getScore());
    		//填充星星个数
            for(int i=5;i>0;i--){
            	ImageView img=(ImageView) viewHolder.linear_score.getChildAt(i-1);
            	img.setImageResource(i>iscore?R.mipmap.rating_no:R.mipmap.rating_orange);
            }
            
            // Only the first three tag names are joined, each followed by a space: tags A, B, C, D
            // give "A B C ". An empty tag list leaves the text empty.
            String tyleTags="";
            for(int i=0;i<data.getStyle_tags().size();i++){
            	if(i<3){
            		tyleTags+=data.getStyle_tags().get(i).getName()+" ";
            	}
            }
        	viewHolder.textView_style_tags.setText(tyleTags);
        	
        	String str_price=list.get(position).getPrice_avg();
        	// Compared as a number, so "0" and "0.00" both hide the price; otherwise the text is
        	// the raw price string, the currency name, a slash and the human string.
        	if(Double.parseDouble(str_price)==0){
        		viewHolder.textView_price_avg.setVisibility(View.GONE);
        	}else{
        		viewHolder.textView_price_avg.setVisibility(View.VISIBLE);
        		viewHolder.textView_price_avg.setText(str_price+data.getCurrency().getName()+"/"+context.getString(R.string.human));
        	}
        	
        	viewHolder.textView_comments.setText(data.getComment_num()+context.getString(R.string.human_recommend));

        
        String img_url=data.getCover();
        // A non-empty cover goes through CoverHelper.getCoverString_120 and is centre-cropped to
        // 90dp square in RGB_565, with default_sm shown while loading and on error. A null or
        // empty cover loads default_sm directly so a recycled row does not keep the previous row's
        // image.
        if(img_url!=null&&!img_url.equals("")){
        	
        	Picasso.with(context).load(CoverHelper.getCoverString_120(img_url))
			.resize(CommonUtil.dip2px(90), CommonUtil.dip2px(90)).centerCrop()
			.config(Bitmap.Config.RGB_565)
			.placeholder(R.drawable.default_sm).error(R.drawable.default_sm).into(viewHolder.imageView);
        }else{
        
        	Picasso.with(context).load(R.drawable.default_sm).config(Bitmap.Config.RGB_565)
			.placeholder(R.drawable.default_sm).error(R.drawable.default_sm).into(viewHolder.imageView);
        	
        }
      
        
        return convertView;
    }
	/**
	 * Holds one row's child views so rebinding skips repeated lookups.
	 */
	public static class ViewHolder {
	    public ImageView imageView;
	    public TextView textView_groupon;
	    public TextView textView_menu;
	    
	    public TextView textView_distance;
	    public TextView textView_name;
	    public TextView textView_style_tags;
	    public TextView textView_price_avg;
	    public TextView textView_comments;
	    
	    public LinearLayout linear_score;
	    public ImageView distance_icon;
	   }

	//如果无距离/隐藏距离
	boolean noDistance=false;
	/**
	 * Does not refresh the list; rows already on screen keep their distance state until they are
	 * bound again, for example after notifyDataSetChanged.
	 */
	public void setNoDistanceMode(boolean b){
		noDistance=b;
	}
}
