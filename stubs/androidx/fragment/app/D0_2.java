// Stands in for androidx.fragment's SpecialEffectsController.Operation (shrunk): its fragment and running effects.
package androidx.fragment.app;

import java.util.LinkedHashSet;
import java.util.Set;

public class D0_2 {
    public final Fragment c;
    public final Set<Object> effects = new LinkedHashSet<>();
    public boolean completed;

    public D0_2(Fragment fragment) {
        c = fragment;
    }

    /** completeEffect: the operation completes once its last effect has. */
    public void c(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            completed = true;
        }
    }
}
