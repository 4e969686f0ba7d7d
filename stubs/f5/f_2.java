// Stand-in for the coroutine library's DispatchedContinuation: it resumes the continuation it
// wraps; its state holds the reusable cancellable continuation or the claimed marker.
package f5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class f_2 implements Continuation<Object> {
  public static final AtomicReferenceFieldUpdater<f_2, Object> u =
      AtomicReferenceFieldUpdater.newUpdater(f_2.class, Object.class, "state");
  public volatile Object state;
  private final Continuation<Object> continuation;

  public f_2(Continuation<Object> continuation) {
    this.continuation = continuation;
  }

  @Override
  public CoroutineContext getContext() {
    return continuation.getContext();
  }

  @Override
  public void resumeWith(Object result) {
    continuation.resumeWith(result);
  }
}
