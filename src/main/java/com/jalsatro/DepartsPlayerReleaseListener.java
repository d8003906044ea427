/*
 * When playback completes, stops, resets and releases the MediaPlayer; the released instance
 * cannot be reused and a new one is needed to play again.
 */
package com.jalsatro;

import android.media.MediaPlayer;

class DepartsPlayerReleaseListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final Creer_Gerer_Departs departs;

    DepartsPlayerReleaseListener(Creer_Gerer_Departs creer_gerer_departs)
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
