/*
 * Starts playback as soon as the MediaPlayer reports that it is prepared.
 */
package app.call;

import android.media.MediaPlayer;

public final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {

  @Override
  public final void onPrepared(MediaPlayer it) {
    it.start();
  }

}
