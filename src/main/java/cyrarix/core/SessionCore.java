package cyrarix.core;

import api.ApiClient;
import app.delegate.DelegatingConsumer;
import config.SdkState;
import crashreport.CrashReportSink;
import crashreport.CrashReporter;
import app.webview.compat.CompatHandler;
import hooks.Lifecycle;
import idle.IdleTimer;
import interception.RequestInterceptor;
import app.prefs.ClientContext;
import requests.CommandRequest;
import requests.DumpRequest;
import requests.MemoryRequest;
import routing.MessageRouter;
import app.misc.ListenerCallback;
import app.misc.TaskRunnable;
import app.worker.SharedStateHolder;
import session.MetricsSink;
import app.notification.NotificationPayload;
import app.session.SessionController;
import controller.SdkController;
import core.SessionStore;
import counters.AtomicCounter;
import outbox.PendingMessage;
import sdk.EventConsumer;
import session.DispatcherConfig;
import threads.PrefixThreadFactory;
import util.Utils;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.j_2;

import com.google.firebase.messaging.w_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SessionCore implements SessionListener, Lifecycle, EventConsumer, SdkController, SessionController, SessionStore {
    public final IdleTimer idleTimer;
    public final CrashReportSink errorHandler;
    public final SharedStateHolder heartbeat;
    public final boolean keepAlive;
    public final CompatHandler eventProcessor;
    public final NotificationPayload sender;
    public final RequestInterceptor interceptor;
    public final CompatHandler logger;
    public final ArrayList listeners;
    public final ApiClient apiClient;
    public final ClientContext transport;
    public final ListenerCallback timeoutCallback;
    public final EventBus messageDispatcher;
    public boolean stopped;
    public final w_2 requestRouter;
    public final MetricsSink storage;
    public final w_2 coordinator;

    public SessionCore(boolean keepAlive, ApiClient apiClient, ClientContext clientContext, CompatHandler eventProcessor, NotificationPayload notificationPayload, MessageRouter messageRouter, MetricsSink metricsSink, w_2 coordinator, CrashReporter crashReporter, RequestInterceptor requestInterceptor, CompatHandler logger, CompatHandler ignored, ListenerCallback listenerCallback) {
        this.listeners = new ArrayList();
        this.messageDispatcher = new EventBus(this, 0);
        NotificationPayload idleCallback = new NotificationPayload(this, 3);
        this.keepAlive = keepAlive;
        this.apiClient = apiClient;
        this.transport = clientContext;
        // The transport gets a back-reference to this session before the rest of the fields are
        // set.
        clientContext.owner = this;
        this.eventProcessor = eventProcessor;
        this.sender = notificationPayload;
        Map concurrentHashMap = new ConcurrentHashMap();
        Utils.checkNotNull(messageRouter.registry, "requestRegistry must be not null");
        w_2 requestRouter = new w_2();
        requestRouter.a = concurrentHashMap;
        requestRouter.b = messageRouter.registry;
        requestRouter.c = this.messageDispatcher;
        // There are no core threads and no queue: up to four requests run at once, idle threads
        // exit after 60 seconds, and a fifth concurrent task is rejected by the default policy
        // with RejectedExecutionException.
        requestRouter.d = new ThreadPoolExecutor(0, 4, 60, TimeUnit.SECONDS, new SynchronousQueue(), new PrefixThreadFactory("cyrarix.request-handler"));
        // The built-in memory, dump and command handlers are registered before any monitor is
        // attached and can add its own.
        requestRouter.t(MemoryRequest.class, new DelegatingConsumer(messageRouter.componentFactory, 0));
        requestRouter.t(DumpRequest.class, new DelegatingConsumer(new CompatHandler(messageRouter.componentFactory, 6)));
        requestRouter.t(CommandRequest.class, new DelegatingConsumer(messageRouter.componentFactory, 1));
        this.requestRouter = requestRouter;
        this.storage = metricsSink;
        this.coordinator = coordinator;
        // Links the coordinator back to this session, so its tasks can reach the session.
        coordinator.a = this;
        this.interceptor = requestInterceptor;
        this.logger = logger;
        this.timeoutCallback = listenerCallback;
        // The idle timer posts to the main looper, so its stop runnable runs on the UI thread.
        this.idleTimer = new IdleTimer(new Handler(Looper.getMainLooper()), idleCallback);
        this.errorHandler = crashReporter;
        // The heartbeat shares the single coordinator thread, so its ticks are ordered with
        // coordinator tasks.
        this.heartbeat = new SharedStateHolder((ScheduledExecutorService) this.coordinator.d, this);
    }

    public final void startHeartbeat() {
        SharedStateHolder sharedStateHolder = this.heartbeat;
        synchronized (sharedStateHolder) {
            // Cancelling first means repeated calls leave only one schedule active.
            sharedStateHolder.cancelScheduled();
            // The first tick runs immediately, then every 500 ms; if a tick throws, the scheduler
            // cancels all later ticks.
            sharedStateHolder.tertiary = ((ScheduledExecutorService) sharedStateHolder.primary).scheduleAtFixedRate(new TaskRunnable(sharedStateHolder, 21), 0, 500, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopIfDisabled() {
        w_2 coordinator = this.coordinator;
        // Does nothing unless the coordinator state is DISABLED; that state is read on the calling
        // thread.
        if ((SdkState) ((app.holder.TaggedHolder) coordinator.b).value == SdkState.DISABLED) {
            TaskRunnable taskRunnable = new TaskRunnable(this, 16);
            j_2 task = new j_2(18, coordinator, taskRunnable);
            // Runs inline when already on the coordinator thread
            if (Thread.currentThread().getName().equalsIgnoreCase("cyrarix.session-coordinator")) {
                task.run();
            } else {
                ((ScheduledExecutorService) coordinator.d).execute(task);
            }
        }
    }

    // The roles the heartbeat, the SDK's tasks and the idle callback reach this session in.
    public final AtomicCounter requestCounter = new AtomicCounter();
    public final java.util.List<PendingMessage> pendingMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile DispatcherConfig currentSession;
    public volatile String dispatcherAddress;

    @Override
    public w_2 getConnection() {
        return coordinator;
    }

    @Override
    public AtomicCounter getRequestCounter() {
        return requestCounter;
    }

    @Override
    public EventConsumer.Encoder getEncoder() {
        return batch -> {
            try {
                return new EventConsumer.Message(1, new com.fasterxml.jackson.databind.ObjectMapper().writeValueAsBytes(batch), null);
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    @Override
    public EventConsumer.Socket getSocket() {
        // Batches go to the session's dispatcher address.
        return message -> {
            okhttp3.Request request = new okhttp3.Request.Builder().url(dispatcherAddress)
                    .post(okhttp3.RequestBody.create(message.payload, network.HttpClient.JSON_MEDIA_TYPE)).build();
            try (okhttp3.Response ignored = apiClient.config.client.newCall(request).execute()) {
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        };
    }

    @Override
    public EventConsumer.Outbox getOutbox() {
        return pendingMessages::add;
    }

    @Override
    @SuppressWarnings("unchecked")
    public java.util.List<Monitor> getListeners() {
        return listeners;
    }

    @Override
    public SdkController.Dependencies getDependencies() {
        android.content.Context context = ((gms.security.DeviceInfoProvider) apiClient.device.first).context;
        return new SdkController.Dependencies(new app.misc.ServiceHolder(context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)));
    }

    @Override
    public boolean getEnabled() {
        return !stopped;
    }

    @Override
    public SessionController.StateListener getStateListener() {
        return state -> {
            coordinator.b((SdkState) state);
            stopIfDisabled();
        };
    }

    /**
     * Connects once the network allows: starts a session on the server, then pushes the metadata.
     * A refused or failed start leaves the session INITIAL.
     */
    public final void connect() {
        new TaskRunnable(coordinator, 17).run();
        if (((app.holder.TaggedHolder) coordinator.b).value != SdkState.STARTING) {
            return;
        }
        try {
            DispatcherConfig session = apiClient.startSession(currentSession == null ? null : currentSession.connectionToken);
            currentSession = session;
            dispatcherAddress = session.dispatcherAddress;
            coordinator.sessionId = session.id;
            coordinator.b(SdkState.SOCKET_CONNECTED);
            apiClient.metadata.start();
        } catch (Exception e) {
            com.cyrarix.sdk.response.ErrorLogger.logError(e);
            coordinator.b(SdkState.INITIAL);
        }
    }

    @Override
    public Object getCurrentSession() {
        return currentSession;
    }
}
