package app.messaging

import com.google.firebase.messaging.RemoteMessage

/** A received push [message]. */
class RemoteMessageHolder(@JvmField val message: RemoteMessage)
