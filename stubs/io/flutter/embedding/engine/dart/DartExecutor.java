// Stand-in for the Flutter embedding's DartExecutor: it holds the binary messenger.
package io.flutter.embedding.engine.dart;

public final class DartExecutor {
  private final DartMessenger messenger = new DartMessenger();

  public DartMessenger getBinaryMessenger() {
    return messenger;
  }
}
