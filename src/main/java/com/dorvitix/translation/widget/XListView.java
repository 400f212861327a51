/*
 * ListView with a fixed blank header and a "load more" footer. A load starts from a footer tap or,
 * with auto load on, from scrolling to the end, but only while pull load is enabled, no load is
 * running and a listener is set. mPullLoading blocks repeats until the owner calls stopLoadMore.
 */
package com.dorvitix.translation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitix.translation.Helper.CommonUtil;
import com.dorvitix.translation.R;

/**
 * 带头部视图和"加载更多"底部视图的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener mListViewListener;
    private TextView mFooterView;
    private boolean mEnablePullLoad = false;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 头部视图：调用方按 position - 1 取数据
        addHeaderView(new View(context), null, false);

        // The TextView sits inside a LinearLayout so hiding it collapses the footer row while the
        // footer stays registered with the list.
        LinearLayout footer = new LinearLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setText(R.string.xlistview_footer_hint);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, CommonUtil.dip2px(12), 0, CommonUtil.dip2px(12));
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header and footer are not selectable but still count in adapter positions and in
        // totalItemCount.
        addFooterView(footer, null, false);
        // The view listens to its own scrolling; a later setOnScrollListener call from outside
        // would replace this listener.
        super.setOnScrollListener(this);
    }

    // 本应用没有下拉刷新
    public void setPullRefreshEnable(boolean enable) {
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer is visible only while pull load is enabled.
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void stopLoadMore() {
        // Must be called once a load finishes, or no further load can start.
        mPullLoading = false;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
            mPullLoading = true;
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到最后一行时自动加载
        if (mEnableAutoLoad && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount includes header and footer: with first 5, visible 6 and total 11, 5 +
            // 6 = 11 reaches the end and a load starts. The visibleItemCount check skips calls
            // made before any row is laid out.
            startLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
