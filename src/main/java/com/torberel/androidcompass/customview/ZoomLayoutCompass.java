/*
 * Applies pinch zoom and one-finger drag to every child view by setting each child's scale and
 * translation on each touch event. onTouchEvent keeps a NONE, DRAG or ZOOM mode and tracks the
 * drag offsets. It forwards each event to a ScaleGestureDetector, whose onScale callback keeps
 * scale between 1 and 4. It then clamps the offsets to the scaled size and pushes scale and
 * offsets to the children. The fields hold this state between events and across gestures.
 */
package com.torberel.androidcompass.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

public class ZoomLayoutCompass extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public float translateX = 0.0f;
    public float translateY = 0.0f;

    /**
     * 0 means there is no previous factor. It is set back to 0 when a factor's sign differs from
     * the last one.
     */
    public float lastScaleFactor = 0.0f;

    public TouchMode mode = TouchMode.NONE;
    public ScaleGestureDetector scaleDetector;

    /**
     * Translation at the end of the last gesture, so a new drag continues from there.
     */
    public float prevTranslateX = 0.0f;
    public float prevTranslateY = 0.0f;
    public float scale = 1.0f;
    public float startX = 0f;
    public float startY = 0f;

    public enum TouchMode {
        NONE,
        DRAG,
        ZOOM
    }

    public ZoomLayoutCompass(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector calls back this view's onScale, onScaleBegin and onScaleEnd.
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    /* (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /* (non-Javadoc)
     * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScale(android.view.ScaleGestureDetector)
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // A factor whose sign differs from the previous one is skipped and resets lastScaleFactor,
        // so the next factor is applied. Example: scale 3.5 times factor 1.2 gives 4.2, which is
        // clamped to 4.0.
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            scale = Math.max(1.0f, Math.min(scale, 4.0f));         /// min = 1.0f, max=4.0f
            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0f;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleBegin(android.view.ScaleGestureDetector)
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Log.i("ZoomLayout", "onScaleBegin");
        return true;
    }

    /* (non-Javadoc)
     * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleEnd(android.view.ScaleGestureDetector)
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Log.i("ZoomLayout", "onScaleEnd");
    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = TouchMode.DRAG;
                // Stores the touch point minus the saved offset, so moves add to the earlier
                // translation. Example: with a saved offset of 20, a down at x 100 gives startX
                // 80, and a move to x 130 gives translateX 50.
                startX = ev.getX() - prevTranslateX;
                startY = ev.getY() - prevTranslateY;

                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == TouchMode.DRAG) {
                    translateX = ev.getX() - startX;
                    translateY = ev.getY() - startY;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to ZOOM so later moves stop dragging. There is no
                // pointer-up case, so the mode stays ZOOM until ACTION_UP.
                mode = TouchMode.ZOOM;
                break;

            case MotionEvent.ACTION_UP:
                mode = TouchMode.NONE;
                // Saves the offset that was already clamped at the end of the previous event.
                prevTranslateX = translateX;
                prevTranslateY = translateY;
                break;
        }
        scaleDetector.onTouchEvent(ev);
        // Stops the parent from intercepting the rest of the gesture.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // Keep the scaled content from being dragged past the view edges
        float maxTranslateX = ((getWidth() - (getWidth() / scale)) / 2) * scale;
        float maxTranslateY = ((getHeight() - (getHeight() / scale)) / 2) * scale;

        // The bound works out to size times (scale - 1) / 2. At width 400 and scale 2, offsets run
        // from -200 to 200. At scale 1 the bound is 0, so no drag is possible.
        translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
        translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);

        // Every child gets the same scale and offset, so the children move together.
        for (int i = 0, count = this.getChildCount(); i < count; i++) {
            View view = this.getChildAt(i);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(translateX);
            view.setTranslationY(translateY);
        }
        // Returning true consumes every event, so this view keeps receiving the whole gesture.
        return true;
    }
}
