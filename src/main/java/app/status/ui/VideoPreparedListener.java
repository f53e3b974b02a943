package app.status.ui;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ImageViewHolder player;

    public VideoPreparedListener(ImageViewHolder player)
    {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        // Replaces any earlier player stored on the shared adapter, then starts playback once
        // ready.
        player.adapter.mediaPlayer = mp;
        mp.start();
    }
}
