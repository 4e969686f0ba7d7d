// Stand-in for the Flutter messaging plugin's token holder: m_3 keeps the newest push token for
// the Dart side to read.
package androidx.lifecycle;

public final class v {
  public static v m_3;
  public String token;

  public void d(String token) {
    this.token = token;
  }
}
