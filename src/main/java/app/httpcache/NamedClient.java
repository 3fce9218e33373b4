package app.httpcache;

import httpcapture.HttpListener;

/**
 * The name is fixed, so two clients are equal exactly when their listeners are equal or both null.
 */
public final class NamedClient {
    public final String name = "flutter_client_io";
    public HttpListener listener;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NamedClient namedClient = (NamedClient) obj;
        String str = namedClient.name;
        String str2 = this.name;
        if (str2 == null ? str != null : !str2.equals(str)) {
            return false;
        }
        HttpListener httpListener = this.listener;
        HttpListener httpListener2 = namedClient.listener;
        if (httpListener != null) {
            return httpListener.equals(httpListener2);
        }
        return !(httpListener2 != null);
    }

    public final int hashCode() {
        String str = this.name;
        // Worked form: name hash times 31, plus the listener's hash, or 0 when the listener is
        // null.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + 0;
        HttpListener httpListener = this.listener;
        return hashCode + (httpListener != null ? httpListener.hashCode() : 0);
    }
}
