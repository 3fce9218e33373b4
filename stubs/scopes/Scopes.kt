// Stand-in for kotlinx.coroutines' Dispatchers.Main accessor under the name the code gives it.
package scopes

import kotlinx.coroutines.Dispatchers

object Scopes {
    @JvmStatic
    val dispatcher get() = Dispatchers.Main
}
