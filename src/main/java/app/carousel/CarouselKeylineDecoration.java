package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import b1.u0_2;
import b1.x0_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.dorraro.download.whatsapp.android11.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An item decorator that draws a line for each keyline, for debugging keylines. */
public final class CarouselKeylineDecoration extends u0_2 {
    /**
     * Shared by every line; b overwrites its width and color on each draw, so the values set here
     * only hold until the first draw.
     */
    public final Paint strokePaint = new Paint();
    public List<Keyline> keylines = Collections.unmodifiableList(new ArrayList<>());

    public CarouselKeylineDecoration() {
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void b(final Canvas c, final RecyclerView parent) {
        final Paint paint = strokePaint;
        // The width comes from the dimension resource on every draw and replaces the 5.0f set in
        // the constructor.
        paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (Keyline keyline : keylines) {
            // Blend magenta towards blue at a ratio of 0
            float inverseRatio = 1.0f - 0.0f;
            float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * inverseRatio;
            float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * inverseRatio;
            float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * inverseRatio;
            float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * inverseRatio;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // When I0() is true, start and end are the keyline's offset, so the line runs along
            // the y axis there, and top and bottom come from the bounds.
            boolean drawVertical = ((CarouselLayoutManager) parent.getLayoutManager()).I0();
            float topBound = 0.0f;
            CarouselLayoutManager layoutManager = (CarouselLayoutManager) parent.getLayoutManager();
            float bottomBound;
            float startBound;
            float endBound;
            if (drawVertical) {
                topBound = layoutManager.p.getCenterBound();
                CarouselBounds bounds = ((CarouselLayoutManager) parent.getLayoutManager()).p;
                int alignment = bounds.alignment;
                x0_2 boundsManager = bounds.layoutManager;
                int bottom;
                // Same split as CarouselBounds: alignment 0 ends at o, and any other alignment
                // subtracts D() from o.
                switch (alignment) {
                    case 0:
                        bottom = boundsManager.o;
                        break;
                    default:
                        bottom = boundsManager.o - boundsManager.D();
                        break;
                }
                bottomBound = bottom;
                startBound = keyline.locOffset;
                endBound = startBound;
            } else {
                // Otherwise the line is horizontal at the keyline's offset, from the start to the end
                // bound.
                startBound = layoutManager.p.getStartBound();
                endBound = ((CarouselLayoutManager) parent.getLayoutManager()).p.getEndBound();
                topBound = keyline.locOffset;
                bottomBound = topBound;
            }
            c.drawLine(startBound, topBound, endBound, bottomBound, paint);
        }
    }
}
