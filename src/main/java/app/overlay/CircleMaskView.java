/*
 * Draws a translucent primary-colour layer over the view's children with a transparent circle cut
 * out of it. The layer is cached as a bitmap that each layout pass discards and the next draw
 * rebuilds at the new size.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.LinearLayout;

import com.torberel.androidcompass.R;

public class CircleMaskView extends LinearLayout {

    public Bitmap maskBitmap;
    /**
     * A centerX or centerY of -1 means the middle of the current size, and a radius of 0 the
     * default radius, which the first mask build stores.
     */
    public float centerX = -1;

    public float centerY = -1;
    public float radius = 0;

    public CircleMaskView(Context context,float x,float y,float r) {
        super(context);
        centerX = x;
        centerY = y;
        radius = r;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mask is built only when the cache is empty, which is on the first draw and again
        // after each onLayout.
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            final int width = getWidth();
            final int height = getHeight();
            // Tinted overlay with a transparent circle cut out of it
            final Canvas maskCanvas = new Canvas(maskBitmap);
            final RectF rect = new RectF(0, 0, getWidth(), getHeight());
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.colorPrimary));
            paint.setAlpha(99);
            maskCanvas.drawRect(rect, paint);
            paint.setColor(Color.TRANSPARENT);
            // SRC_OUT with a transparent source sets every pixel the circle covers to zero alpha,
            // cutting the hole in the tinted layer.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            // The integer division floors an odd size: a width of 1081 centres at 540.
            float x = centerX == -1 ? width / 2 : centerX;
            float y = centerY == -1 ? height / 2 : centerY;
            // The default radius is written back into the field, so later rebuilds reuse it
            // instead of reading the dimension again.
            if (radius == 0)
                radius = getResources().getDimensionPixelSize(R.dimen.radius);

            maskCanvas.drawCircle(x, y, radius, paint);
        }

        // Drawn after super.dispatchDraw, so the mask sits on top of every child.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Dropping the cached mask here makes the next dispatchDraw rebuild it for the new bounds.
        maskBitmap = null;
    }
}
