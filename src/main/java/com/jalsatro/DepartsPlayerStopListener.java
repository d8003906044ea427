/*
 * Completion handler that stops, resets and releases the finished MediaPlayer, freeing its
 * resources so it cannot play again.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class DepartsPlayerStopListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final Creer_Gerer_Departs departs;

    DepartsPlayerStopListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        mediaplayer.stop();
        mediaplayer.reset();
        mediaplayer.release();
    }
}
