// Stand-in for the Flutter embedding's FlutterActivity (no Dart VM here): onCreate makes the engine
// on the route from a() and hands it to d() for the app's channels.
package d4;

import android.app.Activity;
import android.os.Bundle;

import e4.b_2;

public class d_2 extends Activity {
  public b_2 engine;

  public String a() {
    return "/";
  }

  public void d(b_2 flutterEngine) {}

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    engine = new b_2(a());
    d(engine);
  }
}
