package com.cyrarix.sdk.f1;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.evtarix.am.R;

import navigation.NavigationController;

public final class SdkUtils {
    /** A new navigation controller for the context. */
    public static NavigationController newNavController(Context context) {
        return new NavigationController(context);
    }

    /** The saved-state registry owner tagged on the view or its nearest tagged parent, or null. */
    public static Object findSavedStateRegistryOwner(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Object owner = ((View) v).getTag(R.id.view_tree_saved_state_registry_owner);
            if (owner != null) return owner;
        }
        return null;
    }

    /** Logs a failure that is not passed back to the caller. */
    public static void logUnexpected(Throwable error) {
        Log.e("CyraRix", "Unexpected failure", error);
    }

    public static void setSavedStateRegistryOwner(View view, Object owner) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    /** Logs an SDK notice. */
    public static void logInfo(String message) {
        Log.i("CyraRix", message);
    }
}
