package counters

import java.util.concurrent.atomic.AtomicInteger

/** A counter shared between threads. */
class AtomicCounter {
    @JvmField val value = AtomicInteger()
}
