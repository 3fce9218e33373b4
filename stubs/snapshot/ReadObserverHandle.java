// Stand-in for Compose runtime's registered snapshot read observer.
package snapshot;

import kotlin.jvm.functions.Function1;

public final class ReadObserverHandle {
    public Function1<Object, ?> observer;
}
