package app.errors

/** Thrown when a switch meets a value that none of its branches takes. */
class MissingBranchException(code: Int) : RuntimeException("No branch for $code")
