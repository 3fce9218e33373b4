package cyrarix.core;

import api.ApiClient;
import api.ApiConfig;
import device.ApplicationHolder;
import components.ComponentFactory;
import config.ConfigBuilder;
import config.SdkState;
import controller.ControllerHolder;
import crash.CrashHandlerChain;
import crashreport.CrashReporter;
import app.sentry.http.UncaughtHandler;
import debug.DebugFlags;
import gms.security.DeviceInfoProvider;
import dispatch.Dispatcher;
import sentry.event.DefaultEventFactory;
import threading.NamedThreadFactory;
import app.firebase.bridge.FirebaseComponents;
import app.webview.compat.CompatHandler;
import app.core.ComponentHolder;
import idle.IdleTimer;
import interception.RequestInterceptor;
import interceptors.NoOpInterceptor;
import lifecycle.ActivityLifecycleListener;
import metrics.ApplicationMetricsSink;
import os.HandlerHelper;
import pinning.PinnedCertificates;
import app.prefs.ClientContext;
import app.prefs.ColorStops;
import app.prefs.HandlerFactory;
import app.prefs.TaggedHolder;
import app.notification.NotificationPayload;
import registry.RequestRegistry;
import routing.MessageRouter;
import app.misc.FilterConfig;
import app.misc.ListenerCallback;
import app.misc.TaskRunnable;
import app.worker.SharedStateHolder;
import session.MetricsSink;
import session.SessionConfig;
import app.holder.ActivityState;
import storage.EventStorage;
import threads.PrefixThreadFactory;
import tracking.ActivityTracking;
import util.Utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.j_2;

import com.cyrarix.sdk.response.ErrorLogger;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.w_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import kotlin.collections.CollectionsKt;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;

public final class CyraRixSdk implements ControllerHolder, ControllerHolder.Runtime, ControllerHolder.SessionHub {
    public static final Object lock = new Object();
    public static volatile CyraRixSdk instance;
    public final ListenerCallback callback = new ListenerCallback(this, 29);
    public final Dispatcher configParser;
    public final SharedStateHolder dispatchHandler;
    public final boolean storeCheckEnabled;
    public final ColorStops installerFilter;
    public final SessionCore sessionCore;
    public ColorStops secondaryFilter;

    public CyraRixSdk(List<Monitor> monitors, Application application, String host, String apiKey, String publicKey, boolean keepAlive, boolean z2, Map<String, String> metadata, Dispatcher dispatcher) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        builder.add(HttpUrl.get(host).host(), "sha256/6FoubLeca3dKK5ucZOHtoV4XUB3KTbFJHlVE5R7s8oQ=");
        builder.add(HttpUrl.get(host).host(), "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=");
        builder.add(HttpUrl.get(host).host(), "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=");
        CertificatePinner certificatePinner = new CertificatePinner(CollectionsKt.toSet(builder.getPins()), null);
        this.configParser = dispatcher;
        // Each monitor's setup runs with the dispatcher before any argument check, so setup can
        // run even when the constructor later throws.
        for (Monitor setup : monitors) {
            setup.setup(this.configParser);
        }
        // An empty monitor list throws here.
        Utils.checkArgument("monitors can't be empty", !monitors.isEmpty());
        Utils.checkNotNull(application, "application can't be null");
        // Records process-wide whether a public key was given; the same null test picks the
        // metrics sink and the interceptor wrapper below.
        DebugFlags.hasPublicKey = publicKey != null;
        ApplicationHolder applicationHolder = new ApplicationHolder(application);
        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(application);
        DefaultEventFactory defaultEventFactory = new DefaultEventFactory(application, applicationHolder);
        ApiConfig apiConfig = new ApiConfig(certificatePinner, host);
        ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        CrashReporter crashReporter = new CrashReporter(apiConfig, defaultEventFactory, objectMapper.configure(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES, true));
        UncaughtHandler uncaughtHandler = new UncaughtHandler(crashReporter, new CrashHandlerChain(1));
        // Replaces the process-wide default handler, so crashes on any thread reach the crash
        // reporter.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        ActivityState activityState = ActivityTracking.state;
        // The tracking state is static, so a second instance in the same process does not register
        // a second lifecycle listener.
        if (!activityState.registered) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(activityState));
            activityState.registered = true;
        }
        RequestRegistry requestRegistry = new RequestRegistry(2);
        CompatHandler eventProcessor = new CompatHandler(application, 7);
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        int hashCode = SharedStateHolder.class.hashCode();
        // A single thread runs the dispatch handler's tasks one at a time, in submission order.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(defaultThreadFactory, hashCode));
        TaggedHolder taggedHolder = new TaggedHolder(apiConfig, objectMapper, 19);
        this.dispatchHandler = new SharedStateHolder(metadata, newSingleThreadExecutor, taggedHolder, new NotificationPayload(this, 2), 0);
        ComponentFactory keyConfig = new ConfigBuilder().withPublicKey(publicKey);
        ClientContext clientContext = new ClientContext(deviceInfoProvider, applicationHolder);
        FirebaseComponents firebaseComponents = new FirebaseComponents(10);
        ComponentFactory componentFactory = new ComponentFactory(10);
        ColorStops colorStops = new ColorStops(firebaseComponents, componentFactory, 0);
        FilterConfig filterConfig = new FilterConfig(false, keyConfig);
        ApiClient apiClient = new ApiClient(apiConfig, clientContext, colorStops, this.dispatchHandler, filterConfig, monitors, objectMapper, apiKey);
        ComponentFactory clientConfig = new ComponentFactory(8);
        PinnedCertificates pinnedCertificates = new PinnedCertificates(certificatePinner);
        ComponentHolder componentHolder = new ComponentHolder(clientConfig, pinnedCertificates);
        ClientContext transport = new ClientContext(componentHolder);
        EventStorage eventStorage = new EventStorage(application, "cyrarix-events", null, 2);
        NotificationPayload notificationPayload = new NotificationPayload(eventStorage, 12);
        // Both fields must be set before isInstallerAllowed runs below, because it reads them.
        this.storeCheckEnabled = z2;
        this.installerFilter = new ColorStops(application, 16);
        firebaseComponents = new FirebaseComponents(3);
        PrefixThreadFactory threadFactory = new PrefixThreadFactory("cyrarix.session-coordinator");
        // The inline-run checks below and in SessionCore.stopIfDisabled compare the current thread
        // name against this exact string.
        ScheduledExecutorService coordinatorExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(threadFactory, 1203));
        w_2 coordinator = new w_2();
        // The coordinator starts in the DISABLED state.
        coordinator.b = new app.holder.TaggedHolder(SdkState.DISABLED, 0, null, 13);
        coordinator.c = firebaseComponents;
        coordinator.d = coordinatorExecutor;
        // Without a public key, metrics go to an ApplicationMetricsSink bound to the application; with one,
        // a ComponentFactory is used.
        MetricsSink metricsSink = publicKey == null ? new ApplicationMetricsSink(application) : new ComponentFactory(3);
        MessageRouter messageRouter = new MessageRouter(requestRegistry, keyConfig);
        NoOpInterceptor noOpInterceptor = new NoOpInterceptor();
        List singletonList = Collections.singletonList(noOpInterceptor);
        ClientContext baseInterceptor = new ClientContext(new HandlerFactory(requestRegistry), noOpInterceptor, singletonList, 4);

        RequestInterceptor requestInterceptor = baseInterceptor;
        // With a public key, the request interceptor is wrapped together with the key
        // configuration.
        if (publicKey != null) {
            requestInterceptor = new TaggedHolder(17, baseInterceptor, keyConfig);
        }

        // The SessionCore constructor stores itself into the coordinator, so no coordinator task
        // may depend on that link before this line.
        SessionCore sessionCore = new SessionCore(keepAlive, apiClient, transport, eventProcessor, notificationPayload, messageRouter, metricsSink, coordinator, crashReporter, requestInterceptor, new CompatHandler(13), new CompatHandler(this, 5), this.callback);
        this.sessionCore = sessionCore;
        defaultEventFactory.sdkConfig = new ClientContext(this, host, apiKey, 2);
        // When the installer is filtered out, no monitor is attached and nothing is started or
        // scheduled; the crash handler and lifecycle listener stay installed.
        if (isInstallerAllowed()) {
            CompatHandler eventSender = new CompatHandler(this.sessionCore.messageDispatcher, 10);
            for (Monitor monitor : monitors) {
                // A failing monitor is logged and skipped, so one bad monitor does not stop the
                // others from attaching.
                try {
                    SessionConfig monitorConfig = this.sessionCore.storage.createSessionConfig(monitor.getName());
                    ClientContext requestSender = new ClientContext(eventSender);
                    monitor.attach(application, this.sessionCore.requestRouter, eventSender, requestSender, monitorConfig);
                } catch (Throwable t) {
                    ErrorLogger.logError(t);
                }
            }
            // With keepAlive off, the session is stopped after a visible activity goes away.
            if (!this.sessionCore.keepAlive) {
                IdleTimer idleTimer = this.sessionCore.idleTimer;
                idleTimer.armed = true;
                int startedCount = idleTimer.startedCount;
                Handler handler = idleTimer.handler;
                // If activities have already started, any pending stop is cancelled and the timer
                // is marked running.
                if (startedCount > 0) {
                    handler.removeCallbacksAndMessages("stop_runnable_token");
                    SessionCore target = (SessionCore) idleTimer.callback.target;
                    if (!target.stopped) {
                        target.stopIfDisabled();
                    }
                    idleTimer.running = true;
                } else {
                    // If no activity has started, a stop is scheduled on the main handler after
                    // 2000 ms.
                    long delay = 2000;
                    TaskRunnable stopRunnable = idleTimer.stopRunnable;
                    // Both branches use the same token that removeCallbacksAndMessages above uses
                    // to cancel the stop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        HandlerHelper.postDelayed(handler, stopRunnable, delay);
                    } else {
                        // Tag the message so it can be removed with the same token later
                        Message message = Message.obtain(handler, stopRunnable);
                        message.obj = "stop_runnable_token";
                        handler.sendMessageDelayed(message, delay);
                    }
                }
            }
            // Starting the monitors runs through the coordinator, so it is ordered with the other
            // session state changes.
            j_2 startMonitors = new j_2(17, this.sessionCore, monitors);
            w_2 sessionCoordinator = this.sessionCore.coordinator;
            j_2 task = new j_2(18, sessionCoordinator, startMonitors);
            // Runs inline when already on the coordinator thread
            if (Thread.currentThread().getName().equalsIgnoreCase("cyrarix.session-coordinator")) {
                task.run();
            } else {
                ((ScheduledExecutorService) sessionCoordinator.d).execute(task);
            }
        }
    }

    /** Returns false when the store check is on and the installer is in the filter list. */
    public final boolean isInstallerAllowed() {
        if (this.storeCheckEnabled) {
            ColorStops colorStops = this.installerFilter;
            String installerPackageName = null;
            try {
                // Any failure in the lookup leaves the installer null, which counts as allowed.
                installerPackageName = ((Context) colorStops.first).getPackageManager().getInstallerPackageName(((Context) colorStops.first).getPackageName());
            } catch (Throwable th) {
            }
            // A null installer never matches the filter list.
            boolean z = installerPackageName != null && ((List) colorStops.second).contains(installerPackageName);
            if (z) {
                return false;
            }
        }
        return true;
    }

    // The metadata push reaches the session through runtime.sessionHub.sessionStore.
    @Override
    public ControllerHolder.Runtime getRuntime() {
        return this;
    }

    @Override
    public ControllerHolder.SessionHub getSessionHub() {
        return this;
    }

    @Override
    public Object getSessionStore() {
        return sessionCore;
    }
}
