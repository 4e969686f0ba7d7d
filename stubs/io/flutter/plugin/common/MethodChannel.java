// Stand-in for the Flutter embedding's MethodChannel types (o4.r_2 is the channel itself).
package io.flutter.plugin.common;

public final class MethodChannel {
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
