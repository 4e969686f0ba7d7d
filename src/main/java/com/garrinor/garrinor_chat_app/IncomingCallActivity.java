/*
 * Shows an incoming call in its own Flutter screen that can appear over the lock screen. onCreate
 * sets up lock-screen display before super.onCreate builds the Flutter view. getInitialRoute
 * builds the start route from the launching Intent's call_id. configureFlutterEngine registers
 * plugins unless INeed.skipPluginRegistration is set, then binds the "zori/incoming" method
 * channel to a ChannelHandler holding this activity.
 */
package com.garrinor.garrinor_chat_app;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import channels.ChannelHandler;

import helpers.ActivityHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import keyguard.KeyguardHelper;

/**
 * Tela de chamada recebida: abre o Flutter direto na rota
 * /call/incoming/<callId> e expoe o canal "zori/incoming".
 */
public final class IncomingCallActivity extends FlutterActivity {

    @Override
    public final String getInitialRoute() {
        // A missing Intent or call_id gives an empty id, so the route becomes "/call/incoming/"
        // with nothing after the last slash.
        Intent i = getIntent();
        String callId = (i != null ? i.getStringExtra("call_id") : null);
        if (callId == null) callId = "";
        return "/call/incoming/" + callId;
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        if (!INeed.skipPluginRegistration) {
            GeneratedPluginRegistrant.registerWith(flutterEngine);
        }
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "zori/incoming")
            .setMethodCallHandler(new ChannelHandler(5, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // From API 27 the lock-screen behaviour is set through ActivityHelper and a KeyguardHelper
        // dismiss request; older versions use window flags instead.
        if (Build.VERSION.SDK_INT >= 27) {
            ActivityHelper.showOverLockIncoming(this);
            ActivityHelper.turnScreenOnIncoming(this);
            Object kgm = getSystemService("keyguard");
            // The guarded cast means a missing keyguard service skips the dismiss request instead
            // of throwing.
            KeyguardManager kam = (kgm instanceof KeyguardManager) ? (KeyguardManager) kgm : null;
            if (kam != null) KeyguardHelper.requestDismissIncoming(kam, this);
        } else {
            // KEEP_SCREEN_ON | SHOW_WHEN_LOCKED | TURN_SCREEN_ON | DISMISS_KEYGUARD
            getWindow().addFlags(6815872);
        }
        // Runs after the window setup so those settings are already in place when the Flutter
        // activity creates its view.
        super.onCreate(bundle);
    }
}
