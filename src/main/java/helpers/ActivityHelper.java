/*
 * Static helpers that let the main and incoming-call activities show over the lock screen and turn
 * the screen on. They also pull a downscaled preview frame from a video through a
 * MediaMetadataRetriever.
 */
package helpers;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.garrinor.garrinor_chat_app.IncomingCallActivity;
import com.garrinor.garrinor_chat_app.MainActivity;

public abstract class ActivityHelper {
    public static void showOverLockMain(MainActivity a) {
        a.setShowWhenLocked(true);
    }
    public static void showOverLockIncoming(IncomingCallActivity a) {
        a.setShowWhenLocked(true);
    }
    public static void turnScreenOnMain(MainActivity a) {
        a.setTurnScreenOn(true);
    }
    public static void turnScreenOnIncoming(IncomingCallActivity a) {
        a.setTurnScreenOn(true);
    }
    /**
     * OPTION_CLOSEST_SYNC takes the sync frame nearest the requested time, so no exact frame has
     * to be decoded.
     */
    public static Bitmap getVideoFrame(MediaMetadataRetriever r) {
        // Quadro representativo (tempo -1), reduzido para caber em 360x360.
        return r.getScaledFrameAtTime(
                -1L,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                360,
                360);
    }
}
