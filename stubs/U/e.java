// Stand-in for the library's hex encoder: lowercase hex, by the JDK's HexFormat.
package U;

import java.util.HexFormat;

public final class e {
  public static String p(byte[] bytes) {
    return HexFormat.of().formatHex(bytes);
  }
}
