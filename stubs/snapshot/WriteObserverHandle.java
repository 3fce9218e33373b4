// Stand-in for Compose runtime's registered snapshot write observer.
package snapshot;

import kotlin.jvm.functions.Function1;

public final class WriteObserverHandle {
    public Function1<Object, ?> observer;
}
