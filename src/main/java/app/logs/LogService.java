package app.logs;

import android.os.Build;

import app.core.ComponentHolder;
import cyrarix.core.Monitor;
import com.cyrarix.sdk.response.ErrorLogger;
import debug.DebugFlags;
import dispatch.Dispatcher;
import events.ErrorEvent;
import factory.ComponentFactory;
import logcat.LogcatParser;
import logreader.LogcatReader;
import requests.LogCommand;
import requests.LogRequest;
import util.Checks;

import java.io.IOException;
import java.util.TimeZone;

/**
 * Owns two reading pipelines plus the factories that turn their output into events for this
 * monitor.
 */
public final class LogService extends Monitor {
    public static final ComponentFactory FACTORY = new ComponentFactory(6);
    public ComponentHolder eventPipeline;
    public ComponentHolder fileWriter;
    public final LogListener listener;
    public final TimeZone timeZone = TimeZone.getDefault();
    public final LogRecordFactory eventFactory = new LogRecordFactory(this, 5, 0);
    public final LogRecordFactory dailyFactory = new LogRecordFactory(this, 4, 0);
    /**
     * The API 26 cut-off is passed to both the parser and the reader.
     */
    public final boolean legacyDevice = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

    public LogService() {
        this.listener = FACTORY;
    }

    @Override
    public final String getName() {
        return "logs";
    }

    @Override
    public final void setup(Dispatcher dispatcher) {
        // Request and command handlers differ only in the mode passed.
        dispatcher.register(LogRequest.class, new LogRecordFactory(this, 0));
        dispatcher.register(LogCommand.class, new LogRecordFactory(this, 1));
    }

    @Override
    public final void prepare() {
        boolean legacy = this.legacyDevice;
        ComponentHolder holder = new ComponentHolder(new LogcatParser(this.dailyFactory, legacy), new LogRecordFactory(this, 2, 0));
        this.eventPipeline = holder;
        // The reader holder wraps the parser holder, so the event pipeline must be built first.
        this.fileWriter = new ComponentHolder(new LogcatReader(legacy), holder, new LogRecordFactory(this, 3, 0));
    }

    @Override
    public final void start() {
        // Installed only while running. stop() clears it again.
        DebugFlags.handler = this.eventFactory;
        try {
            // If the first start throws, the second pipeline is never started.
            this.eventPipeline.startReading();
            this.fileWriter.startReading();
        } catch (IOException e) {
            // An exception without a message is named by its class, so it still becomes an event.
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            Checks.notNull(message, "error must be not null");
            sendEvent(new ErrorEvent(message));
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void stop() {
        DebugFlags.handler = null;
        // Stops in the reverse order of start.
        this.fileWriter.stopReading();
        this.eventPipeline.stopReading();
    }
}
