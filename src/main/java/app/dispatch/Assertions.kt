/*
 * Kotlin's check, plus lookup and tagging of a view tree's lifecycle owner.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.u0_2
import app.evtarix.am.R

/**
 * State checks, and the lifecycle owner of a view tree: tagged on a view or its nearest tagged parent
 * (the tag u0_2 reads).
 */
object Assertions {
    /**
     * A false expression throws IllegalStateException.
     */
    @JvmStatic
    fun checkState(expression: Boolean) = check(expression)

    /**
     * Walks from view through u0_2.b until it yields null, and returns the first non-null u0_2.c
     * result, or null if there is none.
     */
    @JvmStatic
    fun findOwner(view: View): LifecycleOwner? =
        generateSequence(view) { u0_2.b(it) as View? }.mapNotNull { u0_2.c(it) as LifecycleOwner? }.firstOrNull()

    @JvmStatic
    fun setOwner(view: View, owner: LifecycleOwner?) = view.setTag(R.id.view_tree_lifecycle_owner, owner)
}
