package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract class BaseContinuation implements Continuation {
  public final Continuation completion;

  public BaseContinuation(Continuation completion) {
    this.completion = completion;
  }

  /**
   * Nothing was intercepted at this level, so there is nothing to release.
   */
  public void releaseIntercepted() {}
}
