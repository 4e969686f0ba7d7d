// Stand-in for the coroutine library's CancellableContinuationImpl: o() detaches it from its parent.
package a5;

public final class g_2 {
  public Object parentHandle;

  public g_2(Object parentHandle) {
    this.parentHandle = parentHandle;
  }

  public void o() {
    parentHandle = null;
  }
}
