/*
 * Makes daemon threads that all carry the exact prefix as their name, with no counter appended.
 */
package threads;

import java.util.concurrent.ThreadFactory;

/** Names every thread it makes with its prefix, so a thread can tell it runs on that executor. */
public final class PrefixThreadFactory implements ThreadFactory {
    public final String prefix;

    public PrefixThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix);
        // Daemon threads don't keep the JVM alive once all non-daemon threads have ended.
        thread.setDaemon(true);
        return thread;
    }
}
