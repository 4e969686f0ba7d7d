package com.garrinor.garrinor_chat_app;

import a.a_2;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import channels.ChannelHandler;

import d4.d_2;

import e4.b_2;

import helpers.ActivityHelper;

import keyguard.KeyguardHelper;

import o4.r_2;

/**
 * Tela de chamada recebida: abre o Flutter direto na rota
 * /call/incoming/<callId> e expoe o canal "zori/incoming".
 */
public final class IncomingCallActivity extends d_2 {

    /**
     * This is the initial Flutter route. A missing call_id gives "/call/incoming/" with an empty
     * id segment.
     */
    @Override
    public final String a() {
        Intent i = getIntent();
        String callId = (i != null ? i.getStringExtra("call_id") : null);
        if (callId == null) callId = "";
        return "/call/incoming/" + callId;
    }

    @Override
    public final void d(b_2 flutterEngine) {
        // Plugin registration is skipped when the flag is set, but the "zori/incoming" channel is
        // registered either way.
        if (!INeed.skipPluginRegistration) {
            a_2.y(flutterEngine);
        }
        new r_2(flutterEngine.c.r, "zori/incoming").b(new ChannelHandler(5, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // API 27 and later use the activity-level lock-screen calls. Older versions set the
        // equivalent window flags instead.
        if (Build.VERSION.SDK_INT >= 27) {
            ActivityHelper.showOverLockIncoming(this);
            ActivityHelper.turnScreenOnIncoming(this);
            Object kgm = getSystemService("keyguard");
            KeyguardManager kam = (kgm instanceof KeyguardManager) ? (KeyguardManager) kgm : null;
            // Keyguard dismissal is only requested when the keyguard service resolves to a
            // KeyguardManager.
            if (kam != null) KeyguardHelper.requestDismissIncoming(kam, this);
        } else {
            // KEEP_SCREEN_ON | SHOW_WHEN_LOCKED | TURN_SCREEN_ON | DISMISS_KEYGUARD
            getWindow().addFlags(6815872);
        }
        super.onCreate(bundle);
    }
}
