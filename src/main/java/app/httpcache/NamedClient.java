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
        String otherName = namedClient.name;
        String name = this.name;
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        HttpListener httpListener = this.listener;
        HttpListener otherListener = namedClient.listener;
        if (httpListener != null) {
            return httpListener.equals(otherListener);
        }
        return !(otherListener != null);
    }

    public final int hashCode() {
        String name = this.name;
        // Worked form: name hash times 31, plus the listener's hash, or 0 when the listener is
        // null.
        int hashCode = ((name != null ? name.hashCode() : 0) * 31) + 0;
        HttpListener httpListener = this.listener;
        return hashCode + (httpListener != null ? httpListener.hashCode() : 0);
    }
}
