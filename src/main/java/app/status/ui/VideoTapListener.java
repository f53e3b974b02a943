package app.status.ui;

import android.view.View;
import android.widget.VideoView;

/**
 * A tap on a full-screen video: pauses it and shows the play button, or plays it on.
 */
public final class VideoTapListener implements View.OnClickListener {
    public final ImageViewHolder holder;

    public VideoTapListener(ImageViewHolder holder) {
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
