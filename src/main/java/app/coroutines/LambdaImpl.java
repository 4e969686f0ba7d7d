/*
 * Base for suspend lambdas that records their arity and, when it has no completion, prints as the
 * functional interface it implements.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

public abstract class LambdaImpl extends ContinuationBase implements FunctionBase {
  public final int arity;

  public LambdaImpl(int arity, Continuation completion) {
    super(completion);
    this.arity = arity;
  }

  @Override
  public final int getArity() {
    return this.arity;
  }

  @Override
  public final String toString() {
    // A lambda bound to a completion prints the same way as its parent class.
    if (completion != null) {
      return super.toString();
    }
    // Nome da interface funcional implementada, sem o prefixo do pacote.
    String string = getClass().getGenericInterfaces()[0].toString();
    // Example: kotlin.jvm.functions.Function2<...> loses its 21-character prefix and becomes
    // Function2<...>; other interface names stay whole.
    if (string.startsWith("kotlin.jvm.functions.")) {
      string = string.substring(21);
    }
    return string;
  }
}
