/*
 * Coroutine continuation base that keeps a CoroutineContext, either given or taken from the
 * completion. On release it waits for the intercepted continuation's state to settle, cancels any
 * a5.g_2 state it finds, and then stores the released marker.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationBase extends BaseContinuation {
  public final CoroutineContext context;
  public transient Continuation intercepted;

  public ContinuationBase(Continuation completion, CoroutineContext context) {
    super(completion);
    this.context = context;
  }

  @Override
  public CoroutineContext getContext() {
    CoroutineContext element = this.context;
    Intrinsics.checkNotNull(element);
    return element;
  }

  @Override
  public void releaseIntercepted() {
    // Nothing is cancelled when the continuation was never intercepted or intercepted itself, but
    // the marker below is still stored.
    Continuation intercepted = this.intercepted;
    if (intercepted != null && intercepted != this) {
      ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
      Intrinsics.checkNotNull(interceptor);
      // The context must hold an interceptor and the intercepted continuation must be an f5.f_2,
      // or checkNotNull or the cast throws.
      f5.f_2 dispatched = (f5.f_2) intercepted;
      AtomicReferenceFieldUpdater updater = f5.f_2.u;
      // Espera ativa até o estado deixar de ser o marcador f5.a_2.c.
      while (updater.get(dispatched) == f5.a_2.c) {}
      Object state = updater.get(dispatched);
      a5.g_2 cancellable = state instanceof a5.g_2 ? (a5.g_2) state : null;
      if (cancellable != null) {
        cancellable.o();
      }
    }
    this.intercepted = ReleasedContinuation.INSTANCE;
  }

  public ContinuationBase(Continuation completion) {
    // A null completion gives a null context, so a later getContext call throws.
    this(completion, completion != null ? completion.getContext() : null);
  }
}
