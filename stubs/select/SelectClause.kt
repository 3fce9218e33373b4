// Stand-in for kotlinx.coroutines' SelectImplementation: the context the select runs in.
package select

import kotlin.coroutines.CoroutineContext

class SelectClause(val context: CoroutineContext)
