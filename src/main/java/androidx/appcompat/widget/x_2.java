package androidx.appcompat.widget;

import app.httpcache.HttpRequest;

/**
 * Builder of an HttpRequest: a uid, b url, c method, d body, e headers, f sizes.
 */
public final class x_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public HttpRequest d() {
        return new HttpRequest(this);
    }
}
