// Stand-in for the Kotlin library's createFailure: wraps a Throwable as a J4.e failure.
package i2;

public final class a_2 {
  public static Object f(Throwable error) {
    return new J4.e(error);
  }
}
