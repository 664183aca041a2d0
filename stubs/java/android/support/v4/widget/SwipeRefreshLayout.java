/*
 * A drag down past touch slop, with the first child at its top, refreshes at once; the support
 * class waits for a longer pull and its release.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Stand-in for the support library's SwipeRefreshLayout: a pull-down while its list is at the top refreshes. */
public class SwipeRefreshLayout extends FrameLayout {
    private ProgressBar indicator;
    private OnRefreshListener listener;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = new ProgressBar(getContext());
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downY = event.getY();
        if (event.getAction() != MotionEvent.ACTION_MOVE || isRefreshing() || listener == null
                || event.getY() - downY < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                || getChildAt(0).canScrollVertically(-1)) return false;
        setRefreshing(true);
        listener.onRefresh();
        return true;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        indicator.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return indicator.getVisibility() == VISIBLE;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
