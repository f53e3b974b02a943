/*
 * Forwards single platform calls that exist from API 23: a self-permission check, creation and
 * setup of a StaticLayout.Builder, placement of a LayerDrawable's second layer and a
 * MediaDescription's media URI. Each method only passes its arguments through and adds no checks
 * of its own. The StaticLayout setters act on a builder that obtainStaticLayout returned, before
 * the caller builds the layout from it.
 */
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
import android.view.Gravity;

/**
 * Thin wrappers over platform calls that need API 23 or later. Callers must check the API level
 * before calling them.
 */
public abstract class Api23Impl {
    /**
     * The ACCESS_MEDIA_LOCATION permission itself exists only from API 29.
     */
    public static int checkMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    /**
     * Lays out text from index 0 up to end.
     */
    public static StaticLayout.Builder obtainStaticLayout(CharSequence text, int end, TextPaint paint, int width) {
        // end is exclusive, so passing text.length() lays out the whole text.
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static void centerSecondLayer(LayerDrawable drawable) {
        // Index 1 addresses the second layer, so the drawable needs at least two layers.
        drawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setSecondLayerSize(LayerDrawable drawable, int width, int height) {
        // Width and height are in pixels and apply to the second layer only.
        drawable.setLayerSize(1, width, height);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    /**
     * spacingAdd comes before spacingMult, the same order the platform builder takes them in.
     */
    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int max) {
        builder.setMaxLines(max);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt where) {
        builder.setEllipsize(where);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    /**
     * hyphen is one of Layout's HYPHENATION_FREQUENCY constants.
     */
    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphen) {
        builder.setHyphenationFrequency(hyphen);
    }
}
