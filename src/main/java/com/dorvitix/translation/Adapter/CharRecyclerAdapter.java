/*
 * Shows the given strings as tappable text cells in a RecyclerView and reports each tap by
 * position to one optional listener. The cells are plain TextViews built in code, so the holder
 * can use its item view directly as the text view.
 */
package com.dorvitix.translation.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitix.translation.Helper.CommonUtil;

/**
 * 特殊字母栏
 */
public class CharRecyclerAdapter extends RecyclerView.Adapter<CharRecyclerAdapter.ViewHolder> {
    private Context context;
    private String[] chars;
    private OnItemClickListener onItemClickListener;

    public CharRecyclerAdapter(Context context, String[] chars) {
        this.context = context;
        this.chars = chars;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        // Padding is 12 dp left and right and 8 dp top and bottom through dip2px; at density 2.0
        // that is 24 and 16 px.
        textView.setPadding(CommonUtil.dip2px(12), CommonUtil.dip2px(8), CommonUtil.dip2px(12), CommonUtil.dip2px(8));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(chars[position]);
        // Each bind sets a new listener holding that bind's position; a tap while no listener is
        // registered does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so the constructor needs a non-null array.
        return chars.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only creates TextViews.
            textView = (TextView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
