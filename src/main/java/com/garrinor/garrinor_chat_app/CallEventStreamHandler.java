/*
 * Connects the activity's event queue to Flutter's stream: onListen stores the sink on the
 * activity and flushes queued events in order, and onCancel clears the sink.
 */
package com.garrinor.garrinor_chat_app;

import io.flutter.plugin.common.EventChannel;

/**
 * Stream handler of "zori/call/events": once Flutter listens, the queued events are sent in order.
 */
public final class CallEventStreamHandler implements EventChannel.StreamHandler {
  public final MainActivity activity;

  public CallEventStreamHandler(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onListen(Object arguments, EventChannel.EventSink events) {
    this.activity.eventSink = events;
    for (Object evt : this.activity.pendingEvents) {
      events.success(evt);
    }
    // Cleared only after sending, so no queued event is delivered twice.
    this.activity.pendingEvents.clear();
  }

  @Override
  public final void onCancel(Object arguments) {
    this.activity.eventSink = null;
  }
}
