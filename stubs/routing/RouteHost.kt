// Stand-in for navigation-compose's NavHost transition spec: the enter and exit transitions, the pop ones while popping.
package routing

import navhost.AnimationScope
import navhost.EntryState

class RouteHost(var isPop: Boolean = false) {
    companion object {
        fun resolveTransition(host: RouteHost, scope: AnimationScope, enter: EntryState, exit: EntryState): Pair<Any?, Any?> =
            if (host.isPop) Pair(enter.pop(scope), exit.pop(scope)) else Pair(enter.forward(scope), exit.forward(scope))
    }
}
