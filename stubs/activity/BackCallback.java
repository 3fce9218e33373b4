// Stand-in for androidx.activity's OnBackPressedCallback: a back handler, enabled or not, that can
// remove itself from the dispatchers holding it.
package activity;

import java.util.ArrayList;
import java.util.List;

public abstract class BackCallback {
    public boolean enabled;
    final List<Runnable> removals = new ArrayList<>();

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final void remove() {
        for (Runnable removal : removals.toArray(new Runnable[0])) removal.run();
        removals.clear();
    }
}
