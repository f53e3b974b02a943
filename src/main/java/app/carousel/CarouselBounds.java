/*
 * Supplies the start, end and center bounds used to place keyline lines. Each getter branches only
 * on alignment: 0 picks one source value, and any other value picks another. All results are read
 * live from the layout manager on each call, so nothing here is cached.
 */
package app.carousel;

import b1.x0_2;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * A extension of {@link CarouselBoundsBase} whose bounds come from the parent layout manager;
 * {@code alignment} decides which edges include its padding.
 */
public final class CarouselBounds extends CarouselBoundsBase {
    public final int alignment;
    public final CarouselLayoutManager layoutManager;

    public CarouselBounds(int index, CarouselLayoutManager layoutManager, int i) {
        super(index);
        alignment = i;
        this.layoutManager = layoutManager;
    }

    /**
     * Alignment 0 gives E(), and any other value gives 0.
     */
    public final int getStartBound() {
        switch (alignment) {
            case 0:
                return layoutManager.E();
            default:
                return 0;
        }
    }

    public final int getEndBound() {
        int alignment = this.alignment;
        x0_2 layoutManager = this.layoutManager;
        switch (alignment) {
            case 0:
                // For example, n = 1080 and F() = 40 give 1040.
                return layoutManager.n - layoutManager.F();
            default:
                return layoutManager.n;
        }
    }

    public final int getCenterBound() {
        // Alignment 0 gives 0, and any other value gives G().
        switch (alignment) {
            case 0:
                return 0;
            default:
                return layoutManager.G();
        }
    }
}
