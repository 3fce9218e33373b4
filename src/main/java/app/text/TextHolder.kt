package app.text

import android.view.View

/** The text field's [view]. */
class TextHolder(@JvmField val view: View)
