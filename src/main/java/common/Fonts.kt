package common

import android.graphics.Typeface

/** A font request's outcome: the [typeface] when [resultCode] is 0. */
class TypefaceResult(@JvmField val typeface: Typeface?, @JvmField val resultCode: Int)

typealias TypefaceTask = dispatch.ResultTask
