package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the support library's DrawerLayout: the child laid out at an edge stays hidden until opened. */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawer(Gravity.START);
    }

    private View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if ((((LayoutParams) getChildAt(i).getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity) return getChildAt(i);
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
    }

    public boolean isDrawerOpen(int gravity) {
        return drawer(gravity).getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        // Opens at once by visibility, whereas the library's DrawerLayout slides the drawer in
        // with animation.
        drawer(gravity).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        drawer(gravity).setVisibility(GONE);
    }

    /** The toggle here follows the drawer by asking it, so a listener needs no calls. */
    public void addDrawerListener(DrawerListener listener) {
    }

    public interface DrawerListener {
    }
}
