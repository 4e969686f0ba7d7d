package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.garrinor.garrinor_chat_app.CallRingService;

public final class b_2 {
  /**
   * Starts CallRingService in the foreground with the call's details. A null ringtoneUri rings
   * with the default ringtone.
   */
  public static void N(Context context, String callId, String caller, String callerName,
      String mode, String ringtoneUri, String invitedBy) {
    Intent intent = new Intent(context, CallRingService.class)
        .putExtra("call_id", callId)
        .putExtra("caller", caller)
        .putExtra("caller_name", callerName)
        .putExtra("mode", mode)
        .putExtra("ringtone_uri", ringtoneUri)
        .putExtra("invited_by", invitedBy);
    ContextCompat.startForegroundService(context, intent);
  }
}
