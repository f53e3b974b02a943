package app.support;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.DiffSnake;

import java.util.Comparator;

public abstract class SupportUtils {

    /** Orders diagonals by old position, then new position. */
    public static final Comparator<Object> diagonalComparator = (a, b) -> {
        DiffSnake first = (DiffSnake) a;
        DiffSnake second = (DiffSnake) b;
        return first.x != second.x ? first.x - second.x : first.y - second.y;
    };

    /** Resolves a theme attribute, or throws naming the component that needs it. */
    public static TypedValue resolveTypedValueOrThrow(Context context, String componentName, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    componentName, context.getResources().getResourceName(attr)));
        }
        return value;
    }

    /** Finds the view with id among rootView's direct children first, then deeper; null when absent. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
