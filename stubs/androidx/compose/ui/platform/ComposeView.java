// Stand-in for Compose UI's ComposeView: a real View that holds the content set on it and its parent
// composition context; a composition exists from setContent until disposeComposition.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import composable.ComposableContent;

public class ComposeView extends FrameLayout {
    private ComposableContent content;
    private Object parentCompositionContext;
    private boolean hasComposition;

    /** The last argument is the Kotlin default-argument mask of the compiled call, not a style. */
    public ComposeView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, attrs);
    }

    public ComposableContent getContent() {
        return content;
    }

    public void setContent(ComposableContent content) {
        this.content = content;
        // This is set at once here, but Compose UI makes a composition only once the view is
        // attached to a window.
        hasComposition = true;
    }

    public Object getParentCompositionContext() {
        return parentCompositionContext;
    }

    public void setParentCompositionContext(Object parent) {
        parentCompositionContext = parent;
    }

    public boolean getHasComposition() {
        return hasComposition;
    }

    public void disposeComposition() {
        hasComposition = false;
    }
}
