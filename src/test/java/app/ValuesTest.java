/*
 * Unit tests for the Bytes value type and for the continuation release path. A pass-through
 * interceptor sits in the context of a shared completion, and a two-argument lambda is run with or
 * without that completion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.bytes.Bytes;
import app.coroutines.LambdaImpl;
import app.coroutines.ReleasedContinuation;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.TestFunction;

import org.junit.Test;

public class ValuesTest {
  /**
   * Returns each continuation unchanged and releases nothing, so only the code under test changes
   * state.
   */
  static class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    Interceptor() {
      super(ContinuationInterceptor.Key);
    }

    @Override
    public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
      return (Continuation<T>) continuation;
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {}
  }

  /** A completion whose context holds an interceptor. */
  static final Continuation COMPLETION = new Continuation() {
    @Override
    public CoroutineContext getContext() {
      return new Interceptor();
    }

    @Override
    public void resumeWith(Object result) {}
  };

  static class Lambda extends LambdaImpl implements TestFunction<String> {
    Lambda(Continuation completion) {
      // The arity 2 passed here is what getArity returns in continuationBranches.
      super(2, completion);
    }

    @Override
    public void resumeWith(Object result) {}
  }

  @Test
  public void bytesCompareByContentAndCopyTheirSource() {
    byte[] source = {1, 2, (byte) 0xab};
    Bytes bytes = Bytes.of(source);
    // Changed after Bytes.of, so the equality checks below show that the source was copied.
    source[0] = 9;
    // A length of 3 uses only the first three of the four bytes, so this compares and hashes equal
    // to bytes.
    Bytes same = new Bytes(3, new byte[] {1, 2, (byte) 0xab, 7});
    assertEquals(same, bytes);
    assertEquals(same.hashCode(), bytes.hashCode());
    assertNotEquals(Bytes.of(source), bytes);
    assertEquals("Bytes(0102ab)", bytes.toString());
    // A length of 4 over a three-byte array is rejected.
    assertThrows(IndexOutOfBoundsException.class, () -> new Bytes(4, source));
  }

  @Test
  public void releasingAnInterceptedContinuationDetachesItsCancellable() {
    Lambda step = new Lambda(COMPLETION);
    f5.f_2 dispatched = new f5.f_2(step);
    a5.g_2 cancellable = new a5.g_2(new Object());
    // Sets the cancellable into dispatched through the static field u, then makes dispatched the
    // step's intercepted continuation.
    f5.f_2.u.set(dispatched, cancellable);
    step.intercepted = dispatched;
    // Releasing must clear the cancellable's parentHandle and swap in the released marker.
    step.releaseIntercepted();
    assertNull(cancellable.parentHandle);
    assertSame(ReleasedContinuation.INSTANCE, step.intercepted);
  }

  @Test
  public void continuationBranches() {
    // With a null completion, getContext throws NullPointerException. releaseIntercepted still
    // installs the marker even though nothing was intercepted.
    Lambda step = new Lambda(null);
    assertThrows(NullPointerException.class, step::getContext);
    step.releaseIntercepted();
    assertSame(ReleasedContinuation.INSTANCE, step.intercepted);
    assertThrows(IllegalStateException.class, ReleasedContinuation.INSTANCE::getContext);
    assertThrows(IllegalStateException.class, () -> ReleasedContinuation.INSTANCE.resumeWith(null));

    assertEquals(2, step.getArity());
    // toString names the lambda's generic function type, and a lambda built with the completion
    // renders differently.
    assertEquals("TestFunction<java.lang.String>", step.toString());
    assertNotEquals(step.toString(), new Lambda(COMPLETION).toString());
  }
}
