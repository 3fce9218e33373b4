package app.services

/** Keeps the resources of a jar: every entry but class files. */
object ZipPredicate {
    operator fun invoke(entry: ZipEntryInfo) = !entry.path.name.endsWith(".class", ignoreCase = true)
}
