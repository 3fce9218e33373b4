// Stands in for androidx.localbroadcastmanager's BroadcastRecord: an intent and the receivers it goes to.
package common

class PendingBroadcast(@JvmField val intent: Any, @JvmField val receivers: Any)
