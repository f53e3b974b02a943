/*
 * Reads the materialCalendarStyle theme attribute and loads seven resource ids from that style,
 * each passed through r_2.b into fields a through f and g. Field h gets a Paint colored from one
 * ColorStateList. The TypedArray is recycled last, so every read has to come before that call.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import androidx.appcompat.widget.r_2;

import com.google.android.material.datepicker.k_2;
import com.dorraro.download.whatsapp.android11.R;

import styleable.Styleables;

import util.Utils;

import app.support.SupportUtils;

public final class c_2 {
    public Object a, g, b, c, d, e, f, h;

    public c_2(Context context) {
        TypedArray calendar = context.obtainStyledAttributes(SupportUtils.resolveTypedValueOrThrow(context, k_2.class.getCanonicalName(), R.attr.materialCalendarStyle).data, Styleables.materialCalendar);
        // Style indices map to fields as follows: 4 to a, 2 to g, 3 to b, 5 to c, 9 to d, 8 to e
        // and 10 to f. An index with no value gives id 0.
        a = r_2.b(context, calendar.getResourceId(4, 0));
        g = r_2.b(context, calendar.getResourceId(2, 0));
        b = r_2.b(context, calendar.getResourceId(3, 0));
        c = r_2.b(context, calendar.getResourceId(5, 0));
        ColorStateList colors = Utils.getColorStateList(context, calendar, 7);
        d = r_2.b(context, calendar.getResourceId(9, 0));
        e = r_2.b(context, calendar.getResourceId(8, 0));
        f = r_2.b(context, calendar.getResourceId(10, 0));
        Paint paint = new Paint();
        h = paint;
        // The paint takes only the default color of the list at index 7.
        paint.setColor(colors.getDefaultColor());
        calendar.recycle();
    }
}
