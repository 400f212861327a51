// Stand-in for Google's support library SwipeRefreshLayout (not served by Maven Central): only what this app calls.
// Wraps one child; a downward drag of more than 100px (while the child can't scroll up) starts a refresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float THRESHOLD = 100;
    private OnRefreshListener listener;
    private boolean refreshing, dragging;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub; the real layout uses these colors for its refresh spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setRefreshing(boolean r) {
        refreshing = r;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                dragging = !refreshing && (child == null || !child.canScrollVertically(-1));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging && ev.getY() - downY > THRESHOLD) {
                    dragging = false;
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        super.dispatchTouchEvent(ev);
        return true; // keep receiving the gesture even if no child takes it
    }
}
