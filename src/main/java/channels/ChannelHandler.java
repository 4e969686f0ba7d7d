/*
 * Turns the incoming-call screen's Flutter calls into the same broadcasts the notification buttons
 * send. "accept" and "decline" each choose an action, and the broadcast carries the screen's call
 * id. The reply is true, and only after that does the activity finish. Any other method gets
 * notImplemented and the screen stays open.
 */
package channels;

import android.content.Intent;

import com.garrinor.garrinor_chat_app.CallActionReceiver;
import com.garrinor.garrinor_chat_app.IncomingCallActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handler of "zori/incoming": accept and decline go to CallActionReceiver as the notification's
 * buttons do, then the screen closes.
 */
public final class ChannelHandler implements MethodChannel.MethodCallHandler {
  public final int handlerId;
  public final IncomingCallActivity activity;

  public ChannelHandler(int handlerId, IncomingCallActivity incomingCallActivity) {
    this.handlerId = handlerId;
    this.activity = incomingCallActivity;
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
    String action;
    if ("accept".equals(call.method)) {
      action = "com.garrinor.zori.CALL_ACCEPT";
    } else if ("decline".equals(call.method)) {
      action = "com.garrinor.zori.CALL_DECLINE";
    } else {
      result.notImplemented();
      return;
    }
    Intent answer = new Intent(this.activity, CallActionReceiver.class).setAction(action);
    // The id comes from the screen's launch intent, so it is null when the screen started without
    // one.
    answer.putExtra("call_id", this.activity.getIntent().getStringExtra("call_id"));
    this.activity.sendBroadcast(answer);
    result.success(Boolean.TRUE);
    this.activity.finish();
  }
}
