// Stand-in for the Flutter embedding's DartMessenger. There is no Dart VM: the channels register
// their handlers here by name, and a caller plays the Dart side through invokeMethod and listen.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DartMessenger {
  /** Channel name to its MethodCallHandler or StreamHandler, in the order they were set. */
  public final Map<String, Object> handlers = new LinkedHashMap<>();

  /** The reply that the Dart side gets for a method call. */
  public static final class Reply implements MethodChannel.Result {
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

  /** The events that the Dart side gets while it listens. */
  public static final class Events implements EventChannel.EventSink {
    public final List<Object> events = new ArrayList<>();

    @Override
    public void success(Object event) {
      events.add(event);
    }
  }

  public Reply invokeMethod(String channel, String method, Object arguments) {
    Reply reply = new Reply();
    Object handler = handlers.get(channel);
    if (handler instanceof MethodChannel.MethodCallHandler) {
      ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), reply);
    } else {
      reply.notImplemented();
    }
    return reply;
  }

  public Events listen(String channel, Object arguments) {
    Events sink = new Events();
    ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, sink);
    return sink;
  }

  public void cancel(String channel, Object arguments) {
    ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
  }
}
