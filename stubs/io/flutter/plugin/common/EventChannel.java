// Stand-in for the Flutter embedding's EventChannel types (o4.j_2 is the channel itself).
package io.flutter.plugin.common;

public final class EventChannel {
  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  public interface EventSink {
    void success(Object event);
  }
}
