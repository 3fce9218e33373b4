package config;

import cyrarix.core.Monitor;

/** Monitor "config": the one registered for an index that names no other monitor. */
public final class MonitorConfig extends Monitor {
    @Override
    public String getName() {
        return "config";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
