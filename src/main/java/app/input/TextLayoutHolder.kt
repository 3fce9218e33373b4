package app.input

import android.view.View

/** The text field's [view], for services looked up through its context. */
class TextLayoutHolder(@JvmField val view: View)
