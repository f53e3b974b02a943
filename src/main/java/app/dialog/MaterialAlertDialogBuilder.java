/*
 * Creates AppAlertDialogs whose window background is an inset Material shape. The constructor
 * wraps the caller's context in the dialog theme overlays. It then reads four insets from the
 * dialog style and swaps start and end in right-to-left layouts. Last, it builds a shape drawable
 * filled with the tint or surface colour, with rounded corners on newer APIs. The insets and
 * drawable are kept in public fields that create() uses for both the window background and the
 * touch listener. Views are accepted only through setCustomView.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dorraro.download.whatsapp.android11.R;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import alert.AlertBuilder;
import alert.AppAlertDialog;

import app.support.SupportUtils;


/**
 * Builds an AppAlertDialog whose window background is a MaterialShapeDrawable drawn inside per-side
 * insets. The drawable is filled with the dialog surface colour and, on API 28 and up, rounded by
 * the platform dialog corner radius.
 */
public final class MaterialAlertDialogBuilder extends AlertBuilder {

    /**
     * Physical left, top, right and bottom insets in pixels. In RTL the left side takes the
     * style's end inset, so start 24 and end 16 become left 16 and right 24.
     */
    public final Rect insets;
    /**
     * Built once per builder and reused by each create() call, which also updates its elevation,
     * so dialogs from one builder share this drawable.
     */
    public final MaterialShapeDrawable background;
 
    public MaterialAlertDialogBuilder(Context context) {
        // getOverridingThemeResId runs twice: once here and once inside createThemedContext, both
        // on the caller's original context.
        super(
                createThemedContext(context),
                getOverridingThemeResId(context));
        // Every attribute below is resolved against params.context, the context held in the
        // superclass params, so the overlay-wrapped theme applies.
        Context themedContext = params.context;

        Resources.Theme theme = themedContext.getTheme();
        // Uses the theme's alertDialogStyle and falls back to the MaterialComponents dialog style
        // when the theme sets none.
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        themedContext,
                        null,
                        R.styleable.MaterialAlertDialog,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset falls back to the matching mtrl_alert_dialog_background_inset dimen when the
        // style leaves that index unset. The indices are read from R, whose attribute order is
        // the build's.
        int insetStart =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        themedContext.getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        themedContext.getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        themedContext.getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        themedContext.getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // The array is recycled only after all four insets are read, since it can't be read once
        // recycled.
        attributes.recycle();
        Resources resources = themedContext.getResources();
        // Swap start and end insets for right-to-left layouts.
        if (resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int end = insetEnd;
            insetEnd = insetStart;
            insetStart = end;
        }
        this.insets =
                new Rect(
                        insetStart, insetTop, insetEnd, insetBottom);

        TypedValue surfaceValue =
                SupportUtils.resolveTypedValueOrThrow(themedContext, MaterialAlertDialogBuilder.class.getCanonicalName(),
                    R.attr.colorSurface);
        int resourceId = surfaceValue.resourceId;
        // A colour resource is loaded through ContextCompat. A literal colour is taken straight
        // from data, so resourceId 0 with data 0xFFFFFFFF gives opaque white.
        int surfaceColor = resourceId != 0 ? ContextCompat.getColor(themedContext, resourceId) : surfaceValue.data;
        TypedArray tintAttributes =
                themedContext.obtainStyledAttributes(
                        null,
                        new int[] {R.attr.backgroundTint},
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        // The dialog style's backgroundTint, when set, overrides the theme surface colour.
        int color = tintAttributes.getColor(0, surfaceColor);
        tintAttributes.recycle();
        MaterialShapeDrawable shapeDrawable =
                new MaterialShapeDrawable(
                        themedContext,
                        null,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        // Prepares the drawable to tint for elevation under the theme, which the setElevation call
        // in create() then drives.
        shapeDrawable.initializeElevationOverlay(themedContext);
        shapeDrawable.setFillColor(ColorStateList.valueOf(color));
        // dialogCornerRadius is a platform attribute from API 28, so older versions keep the
        // corner shape from the dialog style.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            // This converts using display metrics, so 28dp at density 2.0 gives 56px. It runs
            // before the type check, and the value is used only when the type is a dimension.
            float dimension = typedValue.getDimension(params.context.getResources().getDisplayMetrics());
            // Only a dimension value that is zero or more replaces the corner size.
            if (typedValue.type == TypedValue.TYPE_DIMENSION && dimension >= 0.0f) {
                shapeDrawable.setShapeAppearanceModel(shapeDrawable.getShapeAppearanceModel().withCornerSize(dimension));
            }
        }
        this.background = shapeDrawable;

    }

    // Wraps the context in the theme overlay when one is set.
    private static Context createThemedContext(Context context) {
        // A nonzero overlay id is wrapped on top of MaterialThemeOverlay's result, so its
        // attributes take precedence over the style's overlay.
        int themeOverlayId = getOverridingThemeResId(context);
        Context themedContext =
                MaterialThemeOverlay.wrap(
                        context,
                        null,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        return themeOverlayId != 0 ? new ContextThemeWrapper(themedContext, themeOverlayId) : themedContext;
    }

    private static int getOverridingThemeResId(Context context) {
        TypedValue value = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        // When materialAlertDialogTheme is missing the result is 0. createThemedContext treats 0
        // as no overlay, and 0 is also what reaches the super constructor.
        return value == null ? 0 : value.data;
    }

    public final void disableCancel(){
        params.cancelable = false;
    }

    @Override
    public final AppAlertDialog create() {

        // Create the Dialog.
        final AppAlertDialog dialog = super.create();

        Window window = dialog.getWindow();
        View decorView = window.getDecorView();

        MaterialShapeDrawable drawable = this.background;
        if (drawable instanceof MaterialShapeDrawable) {
            // Matches the drawable's elevation to the decor view's current elevation before the
            // drawable is placed in the window.
            drawable.setElevation(ViewCompat.getElevation(decorView));
        }

        // The InsetDrawable leaves the stored insets empty around the shape, so a left inset of 16
        // leaves 16px at the left edge undrawn.
        window.setBackgroundDrawable(
                new InsetDrawable(
                        drawable, this.insets.left, this.insets.top, insets.right, insets.bottom));

        // Gets the same insets as the background, so the listener can tell touches on the undrawn
        // margin from touches on the visible dialog.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog,insets));

        return dialog;
    }

    public final void setTitle(String title) {
        // Overwrites any title set earlier on this builder.
        params.title = title;
    }

    public final void setCustomView(LinearLayoutCompat v) {
         // Calls the superclass setView directly, which bypasses this class's setView override.
         super.setView(v);
    }

    // Views are set through setCustomView.
    @Override
    public final AlertBuilder setView(View view) {
        // throw null raises a NullPointerException on every call, so this override never returns.
        throw null;
    }

}
