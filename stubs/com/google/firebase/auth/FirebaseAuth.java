// Stands in for Firebase Auth's entry point (only passed along here).
package com.google.firebase.auth;

import androidx.appcompat.widget.x_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final java.util.Map<Object, FirebaseAuth> instances = new java.util.HashMap<>();

    /**
     * a the app, d the id-token listeners, l the reCAPTCHA helper that m() reads, i the tenant
     * (scope) id, e the backend. Sign-in is not rebuilt: the backend refuses every exchange.
     */
    public Object a;
    public String i;
    public final Backend e = new Backend();
    public final List<IdTokenListener> d = new CopyOnWriteArrayList<>();
    public x_2 l;

    public synchronized x_2 m() {
        return l;
    }

    public static synchronized FirebaseAuth getInstance(Object app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            auth.a = app;
            instances.put(app, auth);
        }
        return auth;
    }

    public static final class Backend {
        public com.google.android.gms.tasks.Task<Object> zza(Object app, Object options, String token) {
            return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException("No Firebase Auth backend to exchange a token with"));
        }
    }

    public interface IdTokenListener {
        void a(FirebaseAuth auth);
    }
}
