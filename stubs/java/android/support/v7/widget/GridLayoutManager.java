package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager; the single-column list is the RecyclerView stand-in's own. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Arguments ignored; no grid layout.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    }
}
