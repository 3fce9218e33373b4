/*
 * Keeps two views of the same reads in step: each scope's ObjectIntTable maps a value to a token,
 * and scopesByValue maps each value back to the scopes that read it.
 */
package app.wrappers

import tables.ObjectIntTable

/** Records which values each observed scope reads (DispatchingFunction kind 0); reads are dropped while paused. */
class ReadObserver {
    @JvmField var paused = false
    @JvmField val lock = Any()
    @JvmField var currentScopes: ScopeMap? = null

    class ScopeMap {
        @JvmField var currentScope: Any? = null
        @JvmField var currentToken = 0
        @JvmField var currentReads: ObjectIntTable? = null
        @JvmField val readsByScope = HashMap<Any, ObjectIntTable>()
        @JvmField val scopesByValue = HashMap<Any?, MutableSet<Any>>()

        fun recordRead(value: Any?, token: Int, scope: Any, reads: ObjectIntTable) {
            // The scope joins the value's set only when put returns -1; the LinkedHashSet holds
            // each scope once, in first-read order.
            if (reads.put(value, token) == -1) scopesByValue.getOrPut(value) { LinkedHashSet() }.add(scope)
        }
    }
}
