/*
 * Hosts the main Flutter UI and connects it to native call, ringtone, update and file channels.
 * Call actions arrive in launch or new Intents, and notInitEntry turns each one into a map. That
 * map is either sent straight to eventSink or queued in pendingEvents while no sink is set.
 * pendingRingtoneResult holds one open channel reply for the ringtone picker, which is answered in
 * onActivityResult for request code 28977.
 */
package com.garrinor.garrinor_chat_app;

import android.app.KeyguardManager;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import helpers.ActivityHelper;
import helpers.MainChannelHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.Map;

import keyguard.KeyguardHelper;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

public final class MainActivity extends FlutterActivity {

  // Repassa a acao de chamada trazida pelo Intent ao Flutter pelo
  // EventChannel; sem ouvinte ainda, o evento fica na fila.
  public final void notInitEntry(Intent intent) {
    // Returns early when there is no Intent or no call_action, so a normal launch sends nothing.
    if (intent == null) return;
    var action = intent.getStringExtra("call_action");
    if (action == null) return;
    String callId = intent.getStringExtra("call_id");
    if (callId == null) callId = "";
    Map evt;
    // An "incoming" action also wakes the screen and asks to dismiss the keyguard on API 27 and
    // up, and it carries the full caller details; any other action, such as "accept" or "decline"
    // from CallActionReceiver, carries only action and call_id.
    if (action.equals("incoming")) {
      if (Build.VERSION.SDK_INT >= 27) {
        ActivityHelper.showOverLockMain(this);
        ActivityHelper.turnScreenOnMain(this);
        Object kgm = getSystemService("keyguard");
        KeyguardManager kam = (kgm instanceof KeyguardManager) ? (KeyguardManager) kgm : null;
        if (kam != null) KeyguardHelper.requestDismissMain(kam, this);
      }
      String caller = intent.getStringExtra("caller");
      if (caller == null) caller = "";
      String callerName = intent.getStringExtra("caller_name");
      if (callerName == null) callerName = "";
      String mode = intent.getStringExtra("mode");
      // A missing mode defaults to "audio", the same default the messaging service uses.
      if (mode == null) mode = "audio";
      String invitedBy = intent.getStringExtra("invited_by");
      if (invitedBy == null) invitedBy = "";
      String replySheet = intent.getStringExtra("reply_sheet");
      if (replySheet == null) replySheet = "";
      evt = MapsKt.mapOf(
        new Pair("action", "incoming"),
        new Pair("call_id", callId),
        new Pair("caller", caller),
        new Pair("caller_name", callerName),
        new Pair("mode", mode),
        new Pair("invited_by", invitedBy),
        new Pair("reply_sheet", replySheet)
      );
    } else {
      evt = MapsKt.mapOf(new Pair("action", action), new Pair("call_id", callId));
    }
    // When no listener is attached yet, the event waits in pendingEvents instead of being lost.
    if (this.eventSink != null) {
      this.eventSink.success(evt);
    } else {
      this.pendingEvents.add(evt);
    }
    // Removing call_action after handling means that if the same Intent, still returned by
    // getIntent, reaches this method again, it is not reported twice.
    intent.removeExtra("call_action");
  }

  public final String ringtoneChannel = "zori/ringtone";
  public final int ringtoneRequestCode = 28977;

  /**
   * Holds at most one reply for the picker; onActivityResult clears it before answering so that
   * each reply is sent once.
   */
  public MethodChannel.Result pendingRingtoneResult;
  public EventChannel.EventSink eventSink;
  public final ArrayList pendingEvents = new ArrayList<>();

  // --- ringtone picker ----------------------------------------

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for other request codes, or with no waiting reply, are ignored.
    if (requestCode != this.ringtoneRequestCode || pendingRingtoneResult == null) return;

    MethodChannel.Result result = pendingRingtoneResult;
    this.pendingRingtoneResult = null;

    if (resultCode == RESULT_OK && data != null) {
      Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

      // A null picked URI is the picker's silent choice, reported as an empty uri with the title
      // "Silêncio".
      if (uri == null) {
        result.success(MapsKt.mapOf(new Pair("uri", ""), new Pair("title", "Silêncio")));
        return;
      }

      Object title = null;
      try {
        Ringtone rt = RingtoneManager.getRingtone(this, uri);
        if (rt != null) title = rt.getTitle(this);
      } catch (Throwable e) {
        title = ResultKt.createFailure(e);
      }
      // A failure or a null title becomes an empty title.
      String nonNull = (String) (!(title instanceof Result.Failure) ? title : null);
      if (nonNull == null) nonNull = "";

      result.success(
              MapsKt.mapOf(
              new Pair("uri", uri.toString()),
              new Pair("title", nonNull)
      ));
    } else {
      // A cancelled picker or missing data answers null.
      result.success(null);
    }
  }

  // --- canais Flutter --------------------------------------------------

  @Override
  public final void configureFlutterEngine(FlutterEngine flutterEngine) {
    if (!INeed.skipPluginRegistration) {
      GeneratedPluginRegistrant.registerWith(flutterEngine);
    }
    var messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
    // The four method channels share MainChannelHandler, told apart by the integer passed with
    // this activity; the event channel's handler also receives this activity.
    new MethodChannel(messenger, ringtoneChannel).setMethodCallHandler(new MainChannelHandler(this, 0));
    new MethodChannel(messenger, "zori/call").setMethodCallHandler(new MainChannelHandler(this, 1));
    new EventChannel(messenger, "zori/call/events").setStreamHandler(new CallEventStreamHandler(this));
    new MethodChannel(messenger, "zori/updates").setMethodCallHandler(new MainChannelHandler(this, 2));
    new MethodChannel(messenger, "zori/arquivos").setMethodCallHandler(new MainChannelHandler(this, 3));
  }

  // --- ciclo de vida ---------------------------------------------------

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Handles any call action already present in the launch Intent.
    notInitEntry(getIntent());
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest Intent. This matters because
    // CallActionReceiver launches with SINGLE_TOP, so an existing instance receives the Intent
    // here.
    setIntent(intent);
    notInitEntry(intent);
  }
}
