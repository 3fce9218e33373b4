package app.httpcache;

import debug.DebugFlags;
import cyrarix.core.EventBus;
import cyrarix.core.Monitor;
import coroutines.CoroutineLauncher;
import session.SessionConfig;
import app.prefs.ClientContext;
import fb.ToStringHelper;
import httpcapture.RequestEvent;
import httpcapture.ResponseEvent;
import app.webview.compat.CompatHandler;
import app.firebase.bridge.FirebaseComponents;

import android.content.Context;

import androidx.appcompat.widget.x_2;

import com.google.firebase.messaging.w_2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Monitor named "http" that turns captured requests and responses into events and uploads large
 * bodies separately.
 */
public final class HttpCachePlugin extends Monitor {
    public final AtomicBoolean registered;
    public final ConcurrentSkipListSet pendingUids;
    public final HttpEventDispatcher listener;
    public final FirebaseComponents passThroughFilter;
    public final FirebaseComponents mediaFilter;
    public DeadKeyComposer config;

    public HttpCachePlugin() {
        // Both fields are FirebaseComponents; each response passes through passThroughFilter
        // first, which leaves it as it is, then mediaFilter, which empties media bodies.
        FirebaseComponents firebaseComponents = new FirebaseComponents(6);
        this.mediaFilter = new FirebaseComponents(2);
        this.pendingUids = new ConcurrentSkipListSet();
        this.registered = new AtomicBoolean(false);
        this.listener = new HttpEventDispatcher(this);
        this.passThroughFilter = firebaseComponents;
    }

    /**
     * A body at or above the threshold is uploaded under "request_" plus the uid, and the event is
     * flagged true. A null or smaller body is sent unchanged with the flag false. config exists
     * only after attach, so a request with a body fails before that.
     */
    public static void handleRequest(HttpCachePlugin httpCachePlugin, HttpRequest httpRequest) {
        httpCachePlugin.passThroughFilter.getClass();
        httpCachePlugin.mediaFilter.getClass();
        RequestEvent requestEvent = null;
        byte[] body = httpRequest.getBody();
        if (body != null) {
            int length = body.length;
            DeadKeyComposer deadKeyComposer = httpCachePlugin.config;
            deadKeyComposer.getClass();
            // Large bodies are uploaded separately and sent with an empty body.
            if (length >= deadKeyComposer.deadKeyState) {
                httpCachePlugin.settings.uploadBlob(keyFor(httpRequest.getUid(), true), body, new CompatHandler(httpCachePlugin, 12));
                byte[] bArr = new byte[0];
                x_2 x_2Var = new x_2();
                x_2Var.e = new HashMap();
                x_2Var.a = httpRequest.getUid();
                x_2Var.b = httpRequest.getUrl();
                x_2Var.c = httpRequest.getMethod();
                x_2Var.d = httpRequest.getBody();
                x_2Var.e = httpRequest.getHeaders();
                x_2Var.f = null;
                // This replaces the body copied a few lines up, so the event carries an empty
                // array and the upload holds the bytes.
                x_2Var.d = bArr;
                requestEvent = new RequestEvent(x_2Var.d(), true);
            }
        }
        if (requestEvent == null) {
            requestEvent = new RequestEvent(httpRequest, false);
        }
        httpCachePlugin.sendEvent(requestEvent);
    }

    /**
     * If the request uid is in pendingUids, the uid is removed and the response is dropped. A null
     * result from either filter also drops the response.
     */
    public static void handleResponse(HttpCachePlugin httpCachePlugin, String id, HttpResponse httpResponse) {
        ResponseEvent responseEvent;
        ConcurrentSkipListSet concurrentSkipListSet = httpCachePlugin.pendingUids;
        if (concurrentSkipListSet.contains(httpResponse.getRequestUid())) {
            concurrentSkipListSet.remove(httpResponse.getRequestUid());
            return;
        }
        HttpResponse passed = httpCachePlugin.passThroughFilter.stripMediaBody(httpResponse);
        HttpResponse response = httpCachePlugin.mediaFilter.stripMediaBody(passed);
        if (response == null) {
            return;
        }
        byte[] body = response.getBody();
        if (body != null) {
            int length = body.length;
            DeadKeyComposer deadKeyComposer = httpCachePlugin.config;
            deadKeyComposer.getClass();
            // Large bodies are uploaded separately and sent with an empty body.
            if (length >= deadKeyComposer.deadKeyState) {
                httpCachePlugin.settings.uploadBlob(keyFor(response.getRequestUid(), false), body, new EventBus(httpCachePlugin, 4));
                responseEvent = new ResponseEvent(id, response.withBody(new byte[0]), true);
                httpCachePlugin.sendEvent(responseEvent);
                return;
            }
        }
        responseEvent = new ResponseEvent(id, response, false);
        httpCachePlugin.sendEvent(responseEvent);
    }

    /**
     * The prefix keeps the request and response uploads of one uid under different keys.
     */
    public static String keyFor(String uid, boolean isRequest) {
        return ToStringHelper.concat(isRequest ? "request_" : "response_", uid);
    }

    @Override // cyrarix.core.Monitor
    public final String getName() {
        return "http";
    }

    @Override // cyrarix.core.Monitor
    public final void cleanup() {
        // Locking on the flag keeps the list change and the flag update together, so stop() always
        // sees a matching pair.
        synchronized (this.registered) {
            ((List) HttpClientRegistry.dispatcher.listeners).remove(this.listener);
            this.registered.set(false);
        }
        this.settings.release(new CacheCallback(this));
    }

    @Override // cyrarix.core.Monitor
    public final void attach(Context context, w_2 router, CompatHandler eventSender, ClientContext requestSender, SessionConfig settings) {
        // Body size from which bodies are uploaded separately
        int threshold = DebugFlags.enabled ? 655360 : 204800;
        // 655360 bytes is 640 KiB and 204800 is 200 KiB. The check is >=, so a body of exactly
        // 204800 bytes is uploaded.
        this.config = new DeadKeyComposer();
        this.config.deadKeyState = threshold;
        super.attach(context, router, eventSender, requestSender, settings);
        ((List) HttpClientRegistry.dispatcher.listeners).add(this.listener);
        this.registered.set(true);
    }

    @Override // cyrarix.core.Monitor
    public final void start() {
        registerHandler(CoroutineLauncher.class, new CacheCallback(this));
    }

    @Override // cyrarix.core.Monitor
    public final void stop() {
        synchronized (this.registered) {
            // The flag check means repeated stop() calls never add the dispatcher to the list
            // twice.
            if (!this.registered.get()) {
                ((List) HttpClientRegistry.dispatcher.listeners).add(this.listener);
                this.registered.set(true);
            }
        }
    }
}
