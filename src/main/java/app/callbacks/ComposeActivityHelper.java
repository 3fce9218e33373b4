/*
 * Installs composable content as an activity's content view. It reuses a ComposeView found as the
 * first child of the window's content frame, or otherwise creates one. For a new view it registers
 * the activity on the decor view as each missing owner before setting the view as content with
 * wrap-content layout parameters.
 */
package app.callbacks;

import activity.HostActivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.dispatch.Assertions;

import composable.ComposableContent;

import owners.StoreOwners;

public abstract class ComposeActivityHelper {

    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static void setComposeContent(HostActivity activity, ComposableContent content) {
        ComposeView composeView;
        ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View child = root.getChildAt(0);
        // Only a ComposeView at index 0 counts; any other first child, or an empty frame where
        // getChildAt gives null, leads to a new view.
        if (child instanceof ComposeView) {
            composeView = (ComposeView) child;
        } else {
            composeView = null;
        }
        if (composeView != null) {
            // A reused view only has its content replaced in place; the owner registration and
            // setContentView below are skipped.
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            return;
        }
        ComposeView newView = new ComposeView(activity, null, 6);
        newView.setParentCompositionContext(null);
        newView.setContent(content);

        View decorView = activity.getWindow().getDecorView();

        // Attach the activity as owner to the decor view where none is set yet.
        Object owner = Assertions.findOwner(decorView);
        if (owner == null) {
            Assertions.setOwner(decorView, activity);
        }
        // Each owner is set only when none is found, so owners already on the decor view are kept.
        Object storeOwner = StoreOwners.find(decorView);
        if (storeOwner == null) {
            StoreOwners.set(decorView, activity);
        }
        Object registryOwner = com.cyrarix.sdk.f1.SdkUtils.findSavedStateRegistryOwner(decorView);
        if (registryOwner == null) {
            com.cyrarix.sdk.f1.SdkUtils.setSavedStateRegistryOwner(decorView, activity);
        }

        // The owners must be attached before the view is installed, so lookups from the new view
        // find them.
        activity.setContentView(newView, wrapContentParams);
    }
}
