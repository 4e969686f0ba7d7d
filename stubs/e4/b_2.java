// Stand-in for the Flutter embedding's FlutterEngine: the initial route and the DartExecutor `c`.
package e4;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class b_2 {
  public final String initialRoute;
  public final DartExecutor c = new DartExecutor();

  public b_2(String initialRoute) {
    this.initialRoute = initialRoute;
  }
}
