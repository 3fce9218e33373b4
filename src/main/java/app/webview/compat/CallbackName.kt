package app.webview.compat

/** Names the callback that a [CallbackException] reports. */
public class CallbackName(@JvmField public val name: String)
