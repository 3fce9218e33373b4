/*
 * Shorter names for the coroutine scope, start mode and job types.
 */
package support

typealias Scope = kotlinx.coroutines.CoroutineScope

typealias StartMode = kotlinx.coroutines.CoroutineStart

typealias Cancelable = kotlinx.coroutines.Job
