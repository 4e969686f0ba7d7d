// Stand-in for the Flutter embedding's MethodChannel: setMethodCallHandler sets its handler on the
// messenger.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartMessenger;

public final class MethodChannel {
  private final DartMessenger messenger;
  private final String name;

  public MethodChannel(DartMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /**
   * The handler is stored as it is, with no codec. Flutter wraps it so that calls are decoded and
   * replies are encoded, so here arguments and results pass as plain Java objects.
   */
  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.handlers.put(name, handler);
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
