/*
 * Receives FCM data messages and drives CallRingService from them. A "call_incoming" message picks
 * a stored ringtone URI by call mode, fills defaults for missing fields and starts ringing through
 * CallRingService.startRinging. A "call_cancelled" message sends the STOP action to the service,
 * and other types are ignored. New tokens are handed to a lazily created v instance.
 */
package com.garrinor.garrinor_chat_app;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.v;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

// FirebaseMessagingService do app — recebe data-messages FCM de tipo
// "call_incoming"/"call_cancelled".
public final class ZoriFirebaseMessagingService extends FirebaseMessagingService {

  @Override
  public final void onMessageReceived(RemoteMessage msg) {
    Map<String, String> data = msg.getData();
    String type = data.get("type");

    if (Intrinsics.areEqual(type, "call_incoming")) {
      SharedPreferences prefs = getSharedPreferences("zori_call_prefs", 0);
      // Toque por modo: modo=video usa "video_ringtone_uri", o resto usa
      // "call_ringtone_uri".
      String mode = data.get("mode");
      if (mode == null) mode = "audio";
      // Mode "video" reads video_ringtone_uri, while "audio" or any other mode reads
      // call_ringtone_uri; the result is null when nothing was saved and is passed on as is.
      String ringtoneUri = prefs.getString(
        (mode.equals("video") ? "video_ringtone_uri" : "call_ringtone_uri"),
        null
      );

      String callId = data.get("call_id");
      if (callId == null) callId = "";
      String caller = data.get("caller");
      if (caller == null) caller = "";
      String callerName = data.get("caller_name");
      // Unlike the other fields, a missing caller_name falls back to "Chamada" rather than an
      // empty string.
      if (callerName == null) callerName = "Chamada";

      // repassa os dados da chamada recebida para o aviso de chamada
      String invitedBy = data.get("invited_by");
      if (invitedBy == null) invitedBy = "";
      CallRingService.startRinging(this, callId, caller, callerName, mode, ringtoneUri, invitedBy);
    } else if (Intrinsics.areEqual(type, "call_cancelled")) {
      // --- para o CallRingService -----------------------------------
      Intent cancelSvc = new Intent(this, CallRingService.class);
      cancelSvc = cancelSvc.setAction("STOP");
      startService(cancelSvc);
    }
  }

  @Override
  public final void onNewToken(String token) {
    // Creates the shared v.m_3 instance on first use, then passes the token to it.
    if (v.m_3 == null) {
      v.m_3 = new v();
    }
    v.m_3.d(token);
  }
}
