// A small replacement for the kankan wheel widget (kankan.wheel.widget), which no registry serves.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows the adapter's items around the current one in a column, the current one in the middle; a vertical
 * drag moves it by one item per item height, and each change is reported to the listeners.
 */
public class WheelView extends LinearLayout {
    /**
     * The row count is fixed at five, whereas the library's WheelView defaults to five but lets
     * callers change it.
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes are ignored; there is no animation. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidateWheel(false);
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Rebuilds the rows; rows before the first or after the last item are kept as blank space. */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View row = viewAdapter.getItem(Math.max(0, Math.min(count - 1, i)), null, this);
            row.setVisibility(i >= 0 && i < count ? VISIBLE : INVISIBLE);
            addView(row);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            int itemHeight = getChildAt(0).getHeight();
            int steps = (int) ((lastY - event.getY()) / itemHeight);
            if (steps != 0 && viewAdapter != null) {
                lastY -= steps * itemHeight;
                setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + steps)));
            }
        }
        return true;
    }
}
