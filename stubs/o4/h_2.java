// Stand-in for the Flutter embedding's EventSink: it keeps the events sent to the Dart side.
package o4;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

public final class h_2 implements EventChannel.EventSink {
  public final List<Object> events = new ArrayList<>();

  @Override
  public void success(Object event) {
    events.add(event);
  }
}
