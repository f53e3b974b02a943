/*
 * Holds the views of one full-screen slide: a video view, a photo view and a play button under the
 * slide's root, each set once in the constructor.
 */
package bindings;

import android.view.View;

/**
 * The views of one full-screen slide.
 */
public final class SlidingImagesBinding {
    public final View root;
    public final View videoView;
    public final View photoView;
    public final View playBtn;

    public SlidingImagesBinding(View root, View videoView, View photoView, View playBtn) {
        this.root = root;
        this.videoView = videoView;
        this.photoView = photoView;
        this.playBtn = playBtn;
    }
}
