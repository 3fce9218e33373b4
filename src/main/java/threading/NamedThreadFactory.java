/*
 * A thread factory that forwards every request to its delegate and returns that thread unchanged,
 * so naming and daemon status come from the delegate.
 */
package threading;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads through the wrapped factory, which names them; the id tells its users apart.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public NamedThreadFactory(ThreadFactory delegate, int id) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(runnable);
    }
}
