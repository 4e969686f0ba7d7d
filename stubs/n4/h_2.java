// Stand-in for the Flutter embedding's method Result: it keeps the reply for the Dart side.
package n4;

import io.flutter.plugin.common.MethodChannel;

public final class h_2 implements MethodChannel.Result {
  public boolean replied;
  public boolean notImplemented;
  public Object value;
  public String errorCode;
  public String errorMessage;

  @Override
  public void success(Object result) {
    replied = true;
    value = result;
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    replied = true;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  @Override
  public void notImplemented() {
    replied = true;
    notImplemented = true;
  }
}
