package kotlin.jvm.functions;

/** A generic interface under Kotlin's function package, which Java can add beside LambdaImpl's raw Function. */
public interface TestFunction<T> {}
