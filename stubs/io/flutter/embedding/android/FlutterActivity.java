// Stand-in for the Flutter embedding's FlutterActivity (no Dart VM here): onCreate makes the engine
// on the route from getInitialRoute() and hands it to configureFlutterEngine() for the app's channels.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  public String getInitialRoute() {
    return "/";
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {}

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    flutterEngine = new FlutterEngine(getInitialRoute());
    configureFlutterEngine(flutterEngine);
  }
}
