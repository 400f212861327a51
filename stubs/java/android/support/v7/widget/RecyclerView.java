// Stand-in for Google's RecyclerView (not served by Maven Central): only what this app calls.
// Shows every adapter item, created and bound at once, in a scrolling row or column as the LinearLayoutManager says.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    public abstract static class LayoutManager {
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (attached != null) attached.rebuild();
        }
    }

    private LayoutManager layoutManager;
    private Adapter<? extends ViewHolder> adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager lm) {
        layoutManager = lm;
        rebuild();
    }

    public void setAdapter(Adapter<? extends ViewHolder> a) {
        if (adapter != null) adapter.attached = null;
        adapter = a;
        if (a != null) a.attached = this;
        rebuild();
    }

    /**
     * Creates and binds a holder for every item at once, with no reuse; the real RecyclerView
     * binds only visible items and recycles holders.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        // With no layout manager this lays items out vertically; the real RecyclerView skips
        // layout then.
        LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        boolean horizontal = lm != null && lm.orientation == LinearLayoutManager.HORIZONTAL;
        boolean reverse = lm != null && lm.reverse;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(list);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            list.addView(bind(adapter, list, i), reverse ? 0 : -1);
        }
    }

    private static <VH extends ViewHolder> View bind(Adapter<VH> a, ViewGroup parent, int position) {
        VH holder = a.onCreateViewHolder(parent, a.getItemViewType(position));
        a.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
