// Stand-in for Google's support library DrawerLayout (not served by Maven Central): only what this app calls.
// A FrameLayout whose child with layout_gravity start/left is the drawer: hidden (GONE) until opened, drawn over the content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(View.GONE);
    }

    private boolean isDrawer(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (!(lp instanceof FrameLayout.LayoutParams)) return false;
        int g = ((FrameLayout.LayoutParams) lp).gravity;
        return g != -1 && (Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    /** The drawer child (layout_gravity start/left), or null. Used by ActionBarDrawerToggle. */
    public View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) return getChildAt(i);
        }
        return null;
    }

    public void setDrawerListener(DrawerListener l) {
        listener = l;
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /**
     * Any non-null view is shown here; the real DrawerLayout throws for a view that is not a
     * sliding drawer.
     */
    public void openDrawer(View drawer) {
        if (drawer == null || isDrawerOpen(drawer)) return;
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
        if (listener != null) listener.onDrawerOpened(drawer);
    }

    public void closeDrawer(View drawer) {
        if (!isDrawerOpen(drawer)) return;
        drawer.setVisibility(View.GONE);
        if (listener != null) listener.onDrawerClosed(drawer);
    }
}
