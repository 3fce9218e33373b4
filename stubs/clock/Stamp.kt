// Stand-in for the analytics migration's stored event record: its id and when it happened (epoch seconds).
package clock

class Stamp(private val id: String, private val seconds: Long) {
    fun token() = id

    fun epochSeconds() = seconds
}
