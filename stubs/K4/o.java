// Stand-in for the Kotlin library's mapOf(pairs): a map of the pairs, in order.
package K4;

import java.util.LinkedHashMap;
import java.util.Map;

public final class o {
  public static Map p0(J4.d_2... pairs) {
    Map<Object, Object> map = new LinkedHashMap<>();
    for (J4.d_2 pair : pairs) {
      map.put(pair.a, pair.b);
    }
    return map;
  }
}
