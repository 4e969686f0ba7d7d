// Stand-in for the coroutine library's REUSABLE_CLAIMED marker.
package f5;

public final class a_2 {
  public static final Object c = new Object();
}
