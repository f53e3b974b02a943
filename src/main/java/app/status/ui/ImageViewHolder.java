/*
 * Keeps the inflated sliding-page binding and its ImagesAdapter together; VideoPreparedListener
 * uses the adapter reference to publish the prepared player.
 */
package app.status.ui;

import android.widget.RelativeLayout;

import bindings.SlidingImagesBinding;

import recycler.RecyclerViewHolder;

public final class ImageViewHolder extends RecyclerViewHolder {

    public final ImagesAdapter adapter;

    public final SlidingImagesBinding binding;

    public ImageViewHolder(ImagesAdapter adapter, SlidingImagesBinding binding)
    {
        super((RelativeLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

}
