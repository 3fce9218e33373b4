// Stands in for Firebase Messaging's client event (the message-delivery metric).
package messages

class ClientEvent(@JvmField val messageId: String, @JvmField val event: String)
