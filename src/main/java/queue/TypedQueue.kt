package queue

import java.util.ArrayDeque

/** A first-in first-out queue whose [type] says what it holds. */
class TypedQueue(@JvmField val type: Int) : ArrayDeque<Any?>()
