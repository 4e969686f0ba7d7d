// Stand-in for the Flutter embedding's DartMessenger. There is no Dart VM: the channels register
// their handlers here by name, and a caller plays the Dart side through invokeMethod and listen.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DartMessenger {
  /** Channel name to its MethodCallHandler or StreamHandler, in the order they were set. */
  public final Map<String, Object> handlers = new LinkedHashMap<>();

  public n4.h_2 invokeMethod(String channel, String method, Object arguments) {
    n4.h_2 reply = new n4.h_2();
    Object handler = handlers.get(channel);
    if (handler instanceof MethodChannel.MethodCallHandler) {
      ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), reply);
    } else {
      reply.notImplemented();
    }
    return reply;
  }

  public o4.h_2 listen(String channel, Object arguments) {
    o4.h_2 sink = new o4.h_2();
    ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, sink);
    return sink;
  }

  public void cancel(String channel, Object arguments) {
    ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
  }
}
