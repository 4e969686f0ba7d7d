// Stand-in for the plugin registrant that the Flutter tool generates; none of its plugins is bundled.
package a;

import e4.b_2;

public final class a_2 {
  public static void y(b_2 flutterEngine) {}
}
