package app.carousel;

/**
 * Declares no members; Glide's defaults apply.
 */
public final class GlideAppModule extends com.bumptech.glide.module.AppGlideModule {
}
