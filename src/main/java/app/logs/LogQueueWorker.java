package app.logs;

import app.core.ComponentHolder;
import factory.ComponentFactory;
import logcat.LogcatParser;
import records.LogRecord;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes raw lines from a blocking queue, parses each one and emits it as a service event.
 */
public final class LogQueueWorker implements Runnable {
    public final ComponentHolder pipeline;

    public LogQueueWorker(ComponentHolder pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public final void run() {
        // The flag is checked only between takes. A waiting take ends only on a new line or an
        // interrupt.
        while (((AtomicBoolean) this.pipeline.fourth).get()) {
            try {
                String line = (String) ((BlockingQueue) this.pipeline.first).take();
                LogRecord record = ((LogcatParser) this.pipeline.second).parse(line);
                LogService service = ((LogRecordFactory) this.pipeline.third).service;
                ((ComponentFactory) service.listener).getClass();
                // An interrupt is swallowed, and the loop then exits only if the flag is cleared.
                service.sendEvent(record);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
