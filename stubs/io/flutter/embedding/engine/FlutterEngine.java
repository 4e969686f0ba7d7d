// Stand-in for the Flutter embedding's FlutterEngine: the initial route and the DartExecutor.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class FlutterEngine {
  public final String initialRoute;
  private final DartExecutor dartExecutor = new DartExecutor();

  public FlutterEngine(String initialRoute) {
    this.initialRoute = initialRoute;
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }
}
