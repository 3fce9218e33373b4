package preconditions

/** Precondition checks. */
object Checks {
    @JvmStatic
    fun requireNotEmpty(message: String, value: String?): String {
        require(!value.isNullOrEmpty()) { message }
        return value!!
    }
}
