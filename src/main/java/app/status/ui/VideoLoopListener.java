/*
 * Restarts the player each time playback completes, so videos play in a loop.
 */
package app.status.ui;

import android.media.MediaPlayer;

public final class VideoLoopListener
        implements MediaPlayer.OnCompletionListener
{

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        mp.start();
    }

}
