// Stands in for Play services' fused location client and tracker.
package app.location

class LocationClient {
    @JvmField var flushes = 0

    fun flushLocations(): Any? {
        flushes++
        return null
    }
}

class LocationTracker
