/*
 * Robolectric tests for the incoming-call screen: its initial route from the call id, its
 * lock-screen flags and keyguard request, and its accept and decline calls. Those calls should
 * stop the ringing service, open the main activity and finish the screen.
 */
package com.garrinor.garrinor_chat_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingKeyguard.class)
public class IncomingCallActivityTest {
  final Application app = RuntimeEnvironment.getApplication();

  IncomingCallActivity launch(Intent intent) {
    return Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
  }

  /**
   * Invokes the method on the screen's channel and idles the main looper so the queued broadcast
   * reaches the receiver. It then checks the reply, the finish and the STOP request, and returns
   * the opened activity's call_action and call_id joined by a space.
   */
  String answer(IncomingCallActivity screen, String method) {
    DartMessenger.Reply reply = MainActivityTest.dart(screen).invokeMethod("zori/incoming", method, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Boolean.TRUE, reply.value);
    assertTrue(screen.isFinishing());
    assertEquals("STOP", shadowOf(app).getNextStartedService().getAction());
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    return open.getStringExtra("call_action") + " " + open.getStringExtra("call_id");
  }

  @Test
  public void incomingScreenOpensTheCallRouteAndAcceptsThroughTheReceiver() {
    IncomingCallActivity screen = launch(new Intent().putExtra("call_id", "c9"));
    assertEquals("/call/incoming/c9", screen.getFlutterEngine().initialRoute);
    assertTrue(shadowOf(screen).getShowWhenLocked());
    assertTrue(shadowOf(screen).getTurnScreenOn());
    assertSame(screen, MainActivityTest.RecordingKeyguard.dismissedFor);
    assertEquals("accept c9", answer(screen, "accept"));
  }

  @Test
  public void incomingScreenBranches() {
    IncomingCallActivity screen = launch(new Intent());
    // With no call_id the route ends after the slash, and the decline reaches the main activity
    // with an empty id.
    assertEquals("/call/incoming/", screen.getFlutterEngine().initialRoute);
    assertTrue(MainActivityTest.dart(screen).invokeMethod("zori/incoming", "hold", null).notImplemented);
    assertEquals("decline ", answer(screen, "decline"));

    // Static, so it is reset in finally to keep it out of other tests. The channel must be
    // registered even without the plugin registrant.
    INeed.skipPluginRegistration = true;
    try {
      assertTrue(MainActivityTest.dart(launch(new Intent())).handlers.containsKey("zori/incoming"));
    } finally {
      INeed.skipPluginRegistration = false;
    }
  }
}
