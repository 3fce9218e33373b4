package androidx.appcompat.widget;

import app.httpcache.HttpRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

/**
 * Builder of an HttpRequest: a uid, b url, c method, d body, e headers, f sizes.
 * Also the reCAPTCHA helper of a FirebaseAuth (a app, b auth). No reCAPTCHA Enterprise service is
 * reachable here, so a token request fails.
 */
public final class x_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public java.util.Map<String, String> f;

    public x_2() {
    }

    public x_2(Object app, Object auth) {
        this.a = app;
        this.b = auth;
    }

    public HttpRequest d() {
        return new HttpRequest(this);
    }

    /** The reCAPTCHA token for an action on a platform; refresh asks for a new one. */
    public Task<Object> t(String platform, boolean refresh, RecaptchaAction action) {
        return Tasks.forException(new IllegalStateException("reCAPTCHA Enterprise is not available for " + action + " on " + platform));
    }

    /** Kind 5 builds a transport event: a name, d event millis, e uptime millis, f metadata, c payload. */
    public int kind;

    public x_2(int kind) {
        this.kind = kind;
    }

    public x_2 p(transport.EncodedBytes payload) {
        this.c = payload;
        return this;
    }

    public transport.EventRecord e() {
        java.util.Map<String, String> metadata = new java.util.HashMap<>(f);
        metadata.put("transportName", (String) a);
        metadata.put("eventMillis", String.valueOf(d));
        metadata.put("uptimeMillis", String.valueOf(e));
        return new transport.EventRecord(((transport.EncodedBytes) c).bytes, metadata);
    }
}
