// Stand-in for Google's RecyclerView GridLayoutManager (not served by Maven Central): laid out as a plain row/column (the app uses spanCount 1).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    /**
     * spanCount is ignored, unlike RecyclerView's grid, which lays items out in spanCount columns.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
