package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Marks a continuation whose intercepted continuation was released. It must never be used again.
 */
public final class ReleasedContinuation implements Continuation {
  public static final ReleasedContinuation INSTANCE = new ReleasedContinuation();

  @Override
  public CoroutineContext getContext() {
    throw new IllegalStateException("This continuation is already released");
  }

  @Override
  public void resumeWith(Object result) {
    throw new IllegalStateException("This continuation is already released");
  }
}
