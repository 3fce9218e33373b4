// Stands in for androidx.fragment's FragmentManager: the fragments shown, by tag.
package androidx.fragment.app;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    public final Map<String, DialogFragment> fragments = new HashMap<>();
}
