// Stand-in for kotlinx.coroutines' BufferedChannel: its handler for elements that are never delivered.
package channels

class BufferedQueue(val onUndelivered: ((Any?) -> Unit)?)
