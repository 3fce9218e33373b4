package registry

import kotlinx.coroutines.Dispatchers

/**
 * The app's shared services; its provider hands out the coroutine dispatchers.
 */
object ServiceRegistry {
    val dispatchers = Dispatchers

    fun provider() = this
}
