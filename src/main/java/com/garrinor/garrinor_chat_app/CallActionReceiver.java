package com.garrinor.garrinor_chat_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

// Trata aceitar/recusar vindos da notificacao de chamada: para o
// CallRingService e lanca a MainActivity com a acao escolhida.
public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        String callId = intent.getStringExtra("call_id");
        if (callId == null) callId = "";
        // Any action other than the accept one, including a null action, is sent to the app as
        // "decline".
        String action = Intrinsics.areEqual(intent.getAction(), "com.garrinor.zori.CALL_ACCEPT") ? "accept" : "decline";

        // --- para o CallRingService ---------------------------------------
        Intent stop = new Intent(ctx, CallRingService.class).setAction("STOP");
        ctx.startService(stop);

        NotificationManagerCompat.from(ctx).cancel(null, 4242);

        // --- abre a MainActivity com a acao --------------------------------
        Intent open = new Intent(ctx, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver context. SINGLE_TOP sends the
        // intent to an existing top MainActivity through onNewIntent.
        open.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        open.putExtra("call_action", action);
        open.putExtra("call_id", callId);
        ctx.startActivity(open);
    }
}
