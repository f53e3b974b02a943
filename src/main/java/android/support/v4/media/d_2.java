package android.support.v4.media;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Thin wrappers over platform calls that need API 23 or later. Callers must check the API level
 * before calling them.
 */
public abstract class d_2 {
    /**
     * The ACCESS_MEDIA_LOCATION permission itself exists only from API 29.
     */
    public static int a(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    /**
     * Lays out text from index 0 up to end.
     */
    public static StaticLayout.Builder e(CharSequence text, int end, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static void k(LayerDrawable drawable) {
        // Centres layer 1; 17 is Gravity.CENTER.
        drawable.setLayerGravity(1, 17);
    }

    public static void l(LayerDrawable drawable, int top, int left) {
        // The framework reads the two ints as width then height for layer 1.
        drawable.setLayerSize(1, top, left);
    }

    public static void m(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void o(StaticLayout.Builder obtain, float extra, float mu) {
        obtain.setLineSpacing(extra, mu);
    }

    public static void p(StaticLayout.Builder obtain, int max) {
        obtain.setMaxLines(max);
    }

    public static void q(StaticLayout.Builder obtain, Layout.Alignment alignment) {
        obtain.setAlignment(alignment);
    }

    public static void r(StaticLayout.Builder obtain, TextDirectionHeuristic textDir) {
        obtain.setTextDirection(textDir);
    }

    public static void s(StaticLayout.Builder obtain, TextUtils.TruncateAt where) {
        obtain.setEllipsize(where);
    }

    public static void t(StaticLayout.Builder obtain, boolean includePad) {
        obtain.setIncludePad(includePad);
    }

    public static void y(StaticLayout.Builder obtain, int hyphen) {
        obtain.setHyphenationFrequency(hyphen);
    }
}
