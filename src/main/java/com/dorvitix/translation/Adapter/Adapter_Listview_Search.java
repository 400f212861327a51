/*
 * Shows search results, each a Map keyed by strings, in one of two row layouts chosen by the
 * adapter-wide type. Type 2 shows a name and a zh value per row; any other type shows a zh value
 * followed by en, de and fr blocks, each hidden when its value is empty. Every shown value is
 * trimmed and passed through TES.decode before it is set. setType switches the layout for all rows
 * and refreshes the list, and the view-type methods keep recycled rows of one layout from reaching
 * the other.
 */
package com.dorvitix.translation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.Helper.TES;
import com.dorvitix.translation.R;

import java.util.List;
import java.util.Map;

public class Adapter_Listview_Search extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	// 1: Chinese to foreign, 2: foreign to Chinese
	private int type=1;
	private List<String> searchList;
	
	public Adapter_Listview_Search(List<Map<String, Object>> list,Context context){
		this.list=list;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	/**
	 * Refreshes at once so every row is rebuilt with the layout for the new type.
	 */
	public void setType(int type){
		this.type=type;
		notifyDataSetChanged();
	}
	public void setSearchList(List<String> searchList){
		this.searchList=searchList;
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

	/**
	 * One view type per layout, so the ListView keeps separate recycled rows for each.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		// Every position gets the same type, taken from the current mode; a row only comes back as
		// convertView to a row of its own layout, so the getTag casts below match their holder
		// class.
		return type==1?0:1;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		
        if(type==2){
	        ViewHolder viewHolder;
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.item_search_foregin, null);
	            viewHolder = new ViewHolder();
	            viewHolder.textView_foregin= (TextView) convertView.findViewById(R.id.text_foregin);
	            viewHolder.textView_zh= (TextView) convertView.findViewById(R.id.text_zh);
	            
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        
	        // Each map needs non-null "name" and "zh" entries in this mode; a missing key makes
	        // toString throw.
	        viewHolder.textView_foregin.setText(TES.decode(list.get(position).get("name").toString().trim()));
	        viewHolder.textView_zh.setText(TES.decode(list.get(position).get("zh").toString().trim()));
        
        }else{
        	ViewHolder1 viewHolder1;
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.item_search_zh, null);
	            viewHolder1 = new ViewHolder1();
	            // In this layout the zh text sits in the view with id text_foregin.
	            viewHolder1.textView_zh= (TextView) convertView.findViewById(R.id.text_foregin);
	            viewHolder1.view_en= convertView.findViewById(R.id.linear_en);
	            // The en, de and fr blocks reuse the same child ids, so each lookup is scoped to
	            // its own block to find that block's views.
	            viewHolder1.textView_en= (TextView) viewHolder1.view_en.findViewById(R.id.text_zh);
	            viewHolder1.textView_en_country= (TextView) viewHolder1.view_en.findViewById(R.id.text_country);
	            // Country labels are made visible once at inflation and stay visible on reuse.
	            viewHolder1.textView_en_country.setVisibility(View.VISIBLE);
	            
	            viewHolder1.view_de= convertView.findViewById(R.id.linear_de);
	            viewHolder1.textView_de= (TextView) viewHolder1.view_de.findViewById(R.id.text_zh);
	            viewHolder1.textView_de_country= (TextView) viewHolder1.view_de.findViewById(R.id.text_country);
	            viewHolder1.textView_de_country.setVisibility(View.VISIBLE);
	            
	            viewHolder1.view_fr=convertView.findViewById(R.id.linear_fr);
	            viewHolder1.textView_fr= (TextView) viewHolder1.view_fr.findViewById(R.id.text_zh);
	            viewHolder1.textView_fr_country= (TextView) viewHolder1.view_fr.findViewById(R.id.text_country);
	            viewHolder1.textView_fr_country.setVisibility(View.VISIBLE);

	            
	            
	            convertView.setTag(viewHolder1);
	        } else {
	        	viewHolder1= (ViewHolder1) convertView.getTag();
	        }
	        viewHolder1.textView_zh.setText(TES.decode(list.get(position).get("zh").toString().trim()));
	        
	        //英
	        String en=TES.decode(list.get(position).get("en").toString().trim());
	        // Maps in this mode need "zh", "en", "de" and "fr" entries. An empty decoded value
	        // hides the whole en block; otherwise it is shown again, since a recycled row may have
	        // hidden it.
	        if(CommonUtil.isEmpty(en)){
	        	viewHolder1.view_en.setVisibility(View.GONE);
	        }else{
	        	viewHolder1.view_en.setVisibility(View.VISIBLE);
	        	viewHolder1.textView_en.setText(en);
	        	viewHolder1.textView_en_country.setText(R.string.en);
	        }
	        //德
	        String de=TES.decode(list.get(position).get("de").toString().trim());
	        // Same rule for the de block.
	        if(CommonUtil.isEmpty(de)){
	        	viewHolder1.view_de.setVisibility(View.GONE);
	        }else{
	        	viewHolder1.view_de.setVisibility(View.VISIBLE);
	        	viewHolder1.textView_de.setText(de);
	        	viewHolder1.textView_de_country.setText(R.string.de);
	        }
	        //法
	        String fr=TES.decode(list.get(position).get("fr").toString().trim());
	        // Same rule for the fr block.
	        if(CommonUtil.isEmpty(fr)){
	        	viewHolder1.view_fr.setVisibility(View.GONE);
	        }else{
	        	viewHolder1.view_fr.setVisibility(View.VISIBLE);
	        	viewHolder1.textView_fr.setText(fr);
	        	viewHolder1.textView_fr_country.setText(R.string.fr);
	        }
        
        
        }
        
        return convertView;
    }
	public static class ViewHolder {
		public TextView textView_foregin;
		public TextView textView_zh;
	   }
	public static class ViewHolder1 {
		public TextView textView_zh;
	    public View view_en;
	   public TextView textView_en;
	   public TextView textView_en_country;
	   
	    public View view_de;
		   public TextView textView_de;
		   public TextView textView_de_country;
		   
		    public View view_fr;
			   public TextView textView_fr;
			   public TextView textView_fr_country;   
	   }

}
