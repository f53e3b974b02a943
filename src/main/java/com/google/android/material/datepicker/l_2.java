package com.google.android.material.datepicker;

import android.view.View;
import android.widget.VideoView;

import app.status.ui.ImageViewHolder;

/**
 * A tap on a full-screen video (kind 5): pauses it and shows the play button, or plays it on.
 */
public final class l_2 implements View.OnClickListener {
    public final int kind;
    public final ImageViewHolder holder;

    public l_2(int kind, ImageViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        VideoView video = (VideoView) holder.binding.videoView;
        if (video.isPlaying()) {
            video.pause();
            holder.binding.playBtn.setVisibility(View.VISIBLE);
        } else {
            video.start();
            holder.binding.playBtn.setVisibility(View.GONE);
        }
    }
}
