// Stand-in for the Flutter embedding's MethodChannel: b() sets its handler on the messenger.
package o4;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class r_2 {
  private final DartMessenger messenger;
  private final String name;

  public r_2(DartMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void b(MethodChannel.MethodCallHandler handler) {
    messenger.handlers.put(name, handler);
  }
}
