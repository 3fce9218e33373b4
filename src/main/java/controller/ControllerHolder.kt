package controller

/** The SDK root as the metadata push reaches it: runtime.sessionHub.sessionStore holds the current session. */
interface ControllerHolder {
    val runtime: Runtime

    interface Runtime {
        val sessionHub: SessionHub
    }

    interface SessionHub {
        val sessionStore: Any?
    }
}
