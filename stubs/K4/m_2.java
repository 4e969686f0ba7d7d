// Stand-in for the Kotlin library's EmptyMap.
package K4;

import java.util.Collections;
import java.util.Map;

public final class m_2 {
  public static final Map n = Collections.emptyMap();
}
