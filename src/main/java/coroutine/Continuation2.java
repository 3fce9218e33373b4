package coroutine;

import kotlin.coroutines.Continuation;

/**
 * A continuation of the app's suspend functions: a Kotlin continuation of any result.
 */
public interface Continuation2 extends Continuation<Object> {
}
