// Stand-in for the Kotlin library's Result.Failure: a failure holding its Throwable.
package J4;

public final class e {
  public final Throwable a;

  public e(Throwable a) {
    this.a = a;
  }
}
