/*
 * Apart from doNothing, each method passes its arguments unchanged to a single framework
 * constructor or setter; the wrapped types are window-insets classes added in API level 30.
 */
package app.status.ui;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.DecelerateInterpolator;

/**
 * Static wrappers around framework window-insets calls.
 */
public abstract class WindowInsetsHelper {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound)
    {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * durationMillis is the animation length in milliseconds, and typeMask selects which inset
     * types it animates.
     */
    public static WindowInsetsAnimation createAnimation(int typeMask, DecelerateInterpolator interpolator, long durationMillis)
    {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void doNothing() {}

    public static void setInsets(WindowInsets.Builder windowInsetsBuilder, int typeMask, Insets insets)
    {
        windowInsetsBuilder.setInsets(typeMask, insets);
    }
    public static void setLightNavigationBars(WindowInsetsController controller)
    {
        // The second argument is the mask, so only the light-navigation-bar flag changes and other
        // appearance flags keep their values.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
    public static void clearLightNavigationBars(WindowInsetsController controller)
    {
        // Passing 0 under the same mask clears only that flag.
        controller.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        );
    }
}
