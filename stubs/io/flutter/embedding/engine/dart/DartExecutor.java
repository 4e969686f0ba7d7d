// Stand-in for the Flutter embedding's DartExecutor: it holds the messenger `r`.
package io.flutter.embedding.engine.dart;

public final class DartExecutor {
  public final DartMessenger r = new DartMessenger();
}
