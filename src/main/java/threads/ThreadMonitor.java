/*
 * A monitor whose name is threads and whose start and stop calls have no effect.
 */
package threads;

import cyrarix.core.Monitor;

/** Monitor "threads". */
public final class ThreadMonitor extends Monitor {
    @Override
    public String getName() {
        return "threads";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
