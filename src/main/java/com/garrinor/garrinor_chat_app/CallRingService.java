/*
 * Keeps an incoming call ringing in a foreground service. startRinging packs the call details into
 * extras. Each onStartCommand first releases any current player, then either stops the service on
 * STOP or posts the ongoing notification and starts a looping player. The notification's
 * full-screen intent opens the incoming screen, and tapping it opens the main activity with the
 * call details. Its two actions broadcast accept or decline to the receiver with the call id.
 */
package com.garrinor.garrinor_chat_app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.call.StartOnPreparedListener;

// Toca o toque da chamada e mostra a notificacao 4242 (tela cheia,
// aceitar/recusar) ate receber a acao "STOP".
public final class CallRingService extends Service {
  // FLAG_IMMUTABLE so existe a partir da API 23; antes disso e ignorada.
  private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
  /**
   * Set only after a player is fully configured. stopRinging nulls it before releasing, so it
   * never holds a released player.
   */
  public MediaPlayer player;

  /**
   * Starts this service in the foreground with the call's details. A null ringtoneUri rings with
   * the default ringtone.
   */
  public static void startRinging(Context context, String callId, String caller, String callerName,
      String mode, String ringtoneUri, String invitedBy) {
    // A null ringtoneUri is stored as a null extra and reads back as null in onStartCommand, which
    // then picks the default ringtone.
    Intent intent = new Intent(context, CallRingService.class)
        .putExtra("call_id", callId)
        .putExtra("caller", caller)
        .putExtra("caller_name", callerName)
        .putExtra("mode", mode)
        .putExtra("ringtone_uri", ringtoneUri)
        .putExtra("invited_by", invitedBy);
    ContextCompat.startForegroundService(context, intent);
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // Runs before the action check, so a repeated start replaces the ring instead of layering a
    // second player, and STOP silences whatever is playing.
    stopRinging();
    if ("STOP".equals(intent.getAction())) {
      // true removes the notification together with the foreground state.
      stopForeground(true);
      stopSelf();
      return START_NOT_STICKY;
    }
    String callId = intent.getStringExtra("call_id");
    // startForeground must follow soon after startForegroundService, so it runs before the
    // ringtone is set up. The fixed id 4242 makes a new call replace the earlier notification.
    startForeground(4242, buildNotification(intent, callId));
    // Sem ringtone_uri toca o toque padrao; "" e silencio.
    String ringtoneUri = intent.getStringExtra("ringtone_uri");
    if (ringtoneUri == null) {
      ring(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    } else if (ringtoneUri.length() > 0) {
      ring(Uri.parse(ringtoneUri));
    }
    return START_NOT_STICKY;
  }

  private android.app.Notification buildNotification(Intent intent, String callId) {
    // Notification channels exist from API 26. Creating the channel again on each ring does not
    // duplicate it.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationChannel channel = new NotificationChannel("zori_calls", "Chamadas", NotificationManager.IMPORTANCE_HIGH);
      getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
    Intent full = new Intent(this, IncomingCallActivity.class)
        .putExtra("call_id", callId);
    Intent open = new Intent(this, MainActivity.class)
        .putExtra("call_action", "incoming")
        .putExtra("call_id", callId)
        .putExtra("caller", intent.getStringExtra("caller"))
        .putExtra("caller_name", intent.getStringExtra("caller_name"))
        .putExtra("mode", intent.getStringExtra("mode"))
        .putExtra("invited_by", intent.getStringExtra("invited_by"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Each PendingIntent has its own request code, 1 to 4, so none replaces another, while
    // FLAG_UPDATE_CURRENT refreshes their extras with the latest call.
    return new NotificationCompat.Builder(this, "zori_calls")
        .setSmallIcon(android.R.drawable.sym_call_incoming)
        .setContentTitle(intent.getStringExtra("caller_name"))
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setOngoing(true)
        .setFullScreenIntent(PendingIntent.getActivity(this, 1, full, FLAGS), true)
        .setContentIntent(PendingIntent.getActivity(this, 2, open, FLAGS))
        .addAction(0, "Atender", answer("com.garrinor.zori.CALL_ACCEPT", callId, 3))
        .addAction(0, "Recusar", answer("com.garrinor.zori.CALL_DECLINE", callId, 4))
        .build();
  }

  private PendingIntent answer(String action, String callId, int requestCode) {
    Intent intent = new Intent(this, CallActionReceiver.class).setAction(action).putExtra("call_id", callId);
    return PendingIntent.getBroadcast(this, requestCode, intent, FLAGS);
  }

  private void ring(Uri uri) {
    // If any setup step throws, the player is released and nothing rings, but the notification
    // stays posted.
    MediaPlayer mp = new MediaPlayer();
    try {
      mp.setDataSource(this, uri);
      mp.setAudioAttributes(new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build());
      mp.setLooping(true);
      mp.setOnPreparedListener(new StartOnPreparedListener());
      // prepareAsync returns at once; the listener set above receives the prepared callback.
      mp.prepareAsync();
      this.player = mp;
    } catch (Exception ex) {
      mp.release();
    }
  }

  private void stopRinging() {
    MediaPlayer mp = this.player;
    this.player = null;
    if (mp != null) {
      // release() tambem para a reproducao, em qualquer estado do player.
      mp.release();
    }
  }
}
