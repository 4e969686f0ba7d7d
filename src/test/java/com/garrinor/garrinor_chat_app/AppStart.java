/*
 * Smoke test that starts whatever activity the manifest's launcher intent names and runs it
 * through Robolectric's full setup. It prints the Flutter initial route and the registered channel
 * names. It asserts nothing, so it fails only if startup throws.
 */
package com.garrinor.garrinor_chat_app;

import android.app.Application;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, from the manifest's launcher intent: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // asSubclass throws ClassCastException at once if the launcher activity is not a
    // FlutterActivity.
    Class<? extends FlutterActivity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(FlutterActivity.class);
    FlutterActivity started = Robolectric.buildActivity(activity, launch).setup().get();
    System.out.println("route: " + started.getFlutterEngine().initialRoute);
    System.out.println("channels: " + MainActivityTest.dart(started).handlers.keySet());
  }
}
