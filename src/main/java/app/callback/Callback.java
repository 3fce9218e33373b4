package app.callback;

/**
 * Receives values, completion and failure signals from a producer.
 */
public interface Callback {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object value);
}
