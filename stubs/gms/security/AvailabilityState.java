// Stands in for Play services' availability flag: set once the services status was checked.
package gms.security;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AvailabilityState {
    public static final AtomicBoolean checked = new AtomicBoolean();
}
