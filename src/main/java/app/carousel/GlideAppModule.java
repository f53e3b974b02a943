package app.carousel;

/**
 * Declares no members; all behaviour comes from d_2.
 */
public final class GlideAppModule extends com.bumptech.glide.d_2 {
}
