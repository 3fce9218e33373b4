package cameraimpl

import androidx.lifecycle.K_2

/** Observes a camera's state. */
fun interface StateObserver : K_2.Observer<Any?>
