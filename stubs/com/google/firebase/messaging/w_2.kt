// Stands in for a Firebase helper under a shrunk name: f writes one map entry as a field of an encoded object.
// The SDK's request router has the same name: a maps each request class to the consumer that t registers.
package com.google.firebase.messaging

import androidx.appcompat.widget.x_2
import app.holder.TaggedHolder
import com.google.android.gms.internal.firebase_auth_api.zzadg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import config.SdkState
import processing.OutputTarget
import java.util.concurrent.ConcurrentHashMap

/**
 * Also the SDK's session coordinator (a controller, b state holder, c components, d executor) and
 * the reCAPTCHA retry continuation (a platform, b helper, c action, d continuation).
 */
class w_2 : Continuation<Any?, Task<Any?>> {
    @JvmField var a: Any? = ConcurrentHashMap<Any, Any>()
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var sessionId = 0

    constructor()

    constructor(a: Any?, b: Any?, c: Any?, d: Any?) {
        this.a = a
        this.b = b
        this.c = c
        this.d = d
    }

    fun f(target: OutputTarget, entry: Map.Entry<*, *>) {
        target.add(entry.key as String, entry.value)
    }

    fun t(cls: Class<*>, consumer: Any?) {
        @Suppress("UNCHECKED_CAST")
        (a as MutableMap<Any?, Any?>)[cls] = consumer
    }

    /** Moves the session to [state]. */
    fun b(state: SdkState) {
        (b as TaggedHolder).value = state
    }

    /** The session's connection state, held in b. */
    fun l(): Any? = (b as TaggedHolder?)?.value

    /** The current session's id. */
    fun g(): Int = sessionId

    /** A failed call that asks for reCAPTCHA is retried once with a fresh token. */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Task<Any?> {
        if (task.isSuccessful) return task
        val exception = task.exception!!
        if (!zzadg.zzd(exception)) return Tasks.forException(exception)
        return (b as x_2).t(a as String, true, c as RecaptchaAction).continueWithTask(d as Continuation<Any?, Task<Any?>>)
    }

    companion object {
        /** The engine's injector: b is its deferred-component manager, none here. */
        @JvmField val instance = w_2()

        @JvmStatic
        fun k(): w_2 = instance
    }
}
