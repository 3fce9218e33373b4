package app.holder

/**
 * The scope that collectors launch their coroutines in.
 */
typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope
