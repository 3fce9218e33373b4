package app.checks

object Requirements {
    @JvmStatic
    fun checkNotNull(value: Any?) {
        checks.Checks.checkNotNull(value)
    }

    @JvmStatic
    fun checkNotEmpty(value: String?) {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
    }
}
