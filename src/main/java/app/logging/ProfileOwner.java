package app.logging;

public interface ProfileOwner {
    void logMessage(LogEntry message);
}
