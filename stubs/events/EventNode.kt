// Stand-in for Compose UI's event modifier node: its current state and the callback on a change.
package events

class EventNode(@JvmField var onChanged: ((EventState) -> Unit)?) {
    @JvmField var state: EventState? = null

    fun update(state: EventState) {
        this.state = state
    }
}
