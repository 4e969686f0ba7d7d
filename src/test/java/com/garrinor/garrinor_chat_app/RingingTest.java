/*
 * Tests the call-ringing path: pushes go through ZoriFirebaseMessagingService, which starts
 * CallRingService with the ringtone, mode, caller and call id as extras; the service rings in the
 * foreground; CallActionReceiver handles the notification buttons; and MainActivity answers the
 * "zori/call" channel. Started services and activities queue on the Robolectric application, so
 * each getNextStartedService call takes the next start in order. Ringtones are kept in the
 * "zori_call_prefs" SharedPreferences.
 */
package com.garrinor.garrinor_chat_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.lifecycle.v;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {
  static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
  /**
   * Android's default ringtone URI; the service should fall back to it when a start carries no
   * ringtone_uri extra.
   */
  static final String DEFAULT_RINGTONE = "content://settings/system/ringtone";
  final Application app = RuntimeEnvironment.getApplication();

  /** Delivers a push as the system does; returns the service start it caused, if any. */
  Intent push(String action, String... extras) {
    Intent intent = new Intent(action);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    Robolectric.buildService(ZoriFirebaseMessagingService.class).create().get().handleIntent(intent);
    return shadowOf(app).getNextStartedService();
  }

  /**
   * ShadowMediaPlayer rejects a data source it has no media info for, so the URI gets a 1000 ms
   * clip with no preparation delay before the service starts with start id 1.
   */
  CallRingService ring(Intent start, String uri) {
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    return Robolectric.buildService(CallRingService.class, start).create().startCommand(0, 1).get();
  }

  @Test
  public void incomingCallPushRingsWithTheModesRingtone() {
    // Only the video ringtone is stored, so a push in video mode must pick it.
    MainActivityTest.call(MainActivityTest.launch(new Intent()), "zori/call", "setCallRingtone", Map.of("video_uri", "content://r/video"));
    Intent start = push(RECEIVE, "type", "call_incoming", "mode", "video", "call_id", "c1", "caller_name", "Ana");
    assertEquals(CallRingService.class.getName(), start.getComponent().getClassName());
    assertEquals("content://r/video", start.getStringExtra("ringtone_uri"));

    CallRingService service = ring(start, "content://r/video");
    Notification notification = shadowOf(service).getLastForegroundNotification();
    assertEquals(4242, shadowOf(service).getLastForegroundNotificationId());
    assertEquals("Ana", notification.extras.getString(Notification.EXTRA_TITLE));
    // The first notification action wraps the accept broadcast, read back through its saved
    // intent.
    Intent accept = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
    assertEquals("com.garrinor.zori.CALL_ACCEPT c1", accept.getAction() + " " + accept.getStringExtra("call_id"));
    assertEquals("c1", shadowOf(notification.fullScreenIntent).getSavedIntent().getStringExtra("call_id"));
    assertEquals(DataSource.toDataSource(app, Uri.parse("content://r/video")), shadowOf(service.player).getDataSource());
  }

  @Test
  public void pushesWithoutModeReadTheCallRingtoneAndOthersStopOrAreIgnored() {
    // With no mode extra the push falls back to the stored call ringtone.
    app.getSharedPreferences("zori_call_prefs", Context.MODE_PRIVATE).edit().putString("call_ringtone_uri", "content://r/call").commit();
    Intent start = push(RECEIVE, "type", "call_incoming");
    assertEquals("content://r/call", start.getStringExtra("ringtone_uri"));
    // Extra defaults: mode "audio" and caller_name "Chamada". call_id is an empty string, since a
    // null would concatenate as "null".
    assertEquals("audio Chamada ", start.getStringExtra("mode") + " " + start.getStringExtra("caller_name") + " " + start.getStringExtra("call_id"));
    // Non-call pushes start nothing, while call_cancelled sends a STOP start.
    assertNull(push(RECEIVE, "type", "chat_message"));
    assertEquals("STOP", push(RECEIVE, "type", "call_cancelled").getAction());
    push("com.google.firebase.messaging.NEW_TOKEN", "token", "t1");
    assertEquals("t1", v.m_3.token);
  }

  @Test
  public void notificationButtonStopsRingAndOpensTheApp() {
    // Posting notification 4242 first lets the later count of zero show that the receiver
    // cancelled it.
    app.getSystemService(NotificationManager.class).notify(4242, new Notification());
    new CallActionReceiver().onReceive(app, new Intent("com.garrinor.zori.CALL_ACCEPT").putExtra("call_id", "c1"));
    assertEquals("STOP", shadowOf(app).getNextStartedService().getAction());
    assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("accept c1", open.getStringExtra("call_action") + " " + open.getStringExtra("call_id"));
    // NEW_TASK is needed because the activity is started from the application context.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, open.getFlags());
    // Any action other than CALL_ACCEPT opens the app as a decline.
    new CallActionReceiver().onReceive(app, new Intent("other"));
    assertEquals("decline", shadowOf(app).getNextStartedActivity().getStringExtra("call_action"));
  }

  @Test
  public void callChannelStartsRingingStoresRingtonesAndStops() {
    MainActivity activity = MainActivityTest.launch(new Intent());
    // Both invited_by and call_id come out empty: their concatenation adds nothing to "u1 Chamada
    // audio ", and a null would add "null".
    assertEquals(Boolean.TRUE, MainActivityTest.call(activity, "zori/call", "startRinging", Map.of("caller", "u1")).value);
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals("u1 Chamada audio ", start.getStringExtra("caller") + " " + start.getStringExtra("caller_name")
        + " " + start.getStringExtra("mode") + " " + start.getStringExtra("invited_by") + start.getStringExtra("call_id"));
    // Nothing has been stored yet, so the start carries no ringtone and the service uses its
    // default.
    assertNull(start.getStringExtra("ringtone_uri"));

    assertEquals(Boolean.TRUE, MainActivityTest.call(activity, "zori/call", "setCallRingtone", Map.of("call_uri", "content://r/1")).value);
    SharedPreferences prefs = app.getSharedPreferences("zori_call_prefs", Context.MODE_PRIVATE);
    // Only call_uri was sent, yet the concatenation holds no "null". The video key is therefore
    // written as an empty string, not left unset.
    assertEquals("content://r/1", prefs.getString("call_ringtone_uri", null) + prefs.getString("video_ringtone_uri", null));
    assertEquals(Boolean.TRUE, MainActivityTest.call(activity, "zori/call", "stop", null).value);
    assertEquals("STOP", shadowOf(app).getNextStartedService().getAction());
    // Unknown methods on the channel reply notImplemented.
    assertTrue(MainActivityTest.call(activity, "zori/call", "ring", null).notImplemented);
  }

  @Test
  public void ringServicePlaysTheDefaultOrSilenceReplacesTheRingAndStops() {
    // With no ringtone_uri extra, the service plays the default ringtone.
    CallRingService service = ring(new Intent(), DEFAULT_RINGTONE);
    MediaPlayer first = service.player;
    assertEquals(DataSource.toDataSource(app, Uri.parse(DEFAULT_RINGTONE)), shadowOf(first).getDataSource());
    // An empty ringtone_uri means silence: the running player is released (END) and no new one is
    // made.
    service.onStartCommand(new Intent().putExtra("ringtone_uri", ""), 0, 2);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertNull(service.player);

    service.onStartCommand(new Intent().putExtra("ringtone_uri", DEFAULT_RINGTONE), 0, 3);
    MediaPlayer ringing = service.player;
    // STOP releases the current player, removes the foreground notification and stops the service.
    service.onStartCommand(new Intent("STOP"), 0, 4);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
    assertTrue(shadowOf(service).getNotificationShouldRemoved() && shadowOf(service).isStoppedBySelf());
  }
}
