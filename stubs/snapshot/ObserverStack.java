// Stand-in for Compose runtime's stack of nested snapshot observers.
package snapshot;

import java.util.ArrayList;
import java.util.List;

public final class ObserverStack {
    public final List<Object> items = new ArrayList<>();

    public Object pop() {
        return items.remove(items.size() - 1);
    }
}
