package app.callbacks

import kotlin.coroutines.Continuation

/** The continuation handed to a suspend function object such as StateChangeHandler. */
typealias ResumeHandle = Continuation<Any?>
