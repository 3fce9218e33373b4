package app.scope

/** A scope of UI that is redone when invalid. */
class UpdateScope {
    @JvmField
    var invalid = false

    companion object {
        @JvmStatic
        fun invalidate(scope: UpdateScope) {
            scope.invalid = true
        }
    }
}
