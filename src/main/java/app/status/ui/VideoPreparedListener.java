/*
 * Once the video is ready, publishes its player on the holder's adapter as mediaPlayer and starts
 * playback.
 */
package app.status.ui;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ImageViewHolder holder;

    public VideoPreparedListener(ImageViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        holder.adapter.mediaPlayer = mp;
        mp.start();
    }
}
