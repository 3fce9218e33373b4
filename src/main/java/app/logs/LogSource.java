package app.logs;

public interface LogSource {
    /**
     * Called with each message text delivered by a log source.
     */
    void onMessage(String message);
}
