package app.continuation;

/**
 * The same continuation as coroutine.Continuation2, under the name the state machines import.
 */
public interface Continuation2 extends coroutine.Continuation2 {
}
