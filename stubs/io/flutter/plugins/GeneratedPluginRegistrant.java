// Stand-in for the plugin registrant that the Flutter tool generates; none of its plugins is bundled.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {}
}
