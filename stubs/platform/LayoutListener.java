// Stand-in for Compose UI's view-tree layout listener: while its view is attached it listens for
// global layouts and runs its callback on each.
package platform;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public final View view;
    public final Function0<?> onLayout;
    public boolean registered;

    public LayoutListener(View view, Function0<?> onLayout) {
        this.view = view;
        this.onLayout = onLayout;
        view.addOnAttachStateChangeListener(this);
        if (view.isAttachedToWindow()) onViewAttachedToWindow(view);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!registered) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            registered = true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (registered) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            registered = false;
        }
    }

    @Override
    public void onGlobalLayout() {
        onLayout.invoke();
    }
}
