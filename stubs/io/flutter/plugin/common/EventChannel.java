// Stand-in for the Flutter embedding's EventChannel: setStreamHandler sets its handler on the
// messenger.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartMessenger;

public final class EventChannel {
  private final DartMessenger messenger;
  private final String name;

  public EventChannel(DartMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(StreamHandler handler) {
    messenger.handlers.put(name, handler);
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  /**
   * This stub declares only success; Flutter's EventSink also has error and endOfStream, so
   * handlers here cannot report errors or end a stream.
   */
  public interface EventSink {
    void success(Object event);
  }
}
