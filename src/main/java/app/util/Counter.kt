package app.util

import java.util.concurrent.atomic.AtomicInteger

class Counter {
    private val count = AtomicInteger()

    fun increment() = count.incrementAndGet()

    fun getCount() = count.get()
}
