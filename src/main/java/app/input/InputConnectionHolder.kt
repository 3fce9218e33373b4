package app.input

import android.view.View

/** The text field's [view] that input connections are made for. */
class InputConnectionHolder(@JvmField val view: View)
