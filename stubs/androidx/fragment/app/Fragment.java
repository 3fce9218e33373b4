// Stands in for androidx.fragment's Fragment: the shared-element callback its enter transition uses.
package androidx.fragment.app;

public class Fragment {
    private Object enterTransitionCallback;

    public void setEnterTransitionCallback(Object callback) {
        enterTransitionCallback = callback;
    }

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
