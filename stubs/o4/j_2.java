// Stand-in for the Flutter embedding's EventChannel: a() sets its stream handler on the messenger.
package o4;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.EventChannel;

public final class j_2 {
  private final DartMessenger messenger;
  private final String name;

  public j_2(DartMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void a(EventChannel.StreamHandler handler) {
    messenger.handlers.put(name, handler);
  }
}
