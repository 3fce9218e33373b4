package app.flags

/**
 * An observable boolean, such as "an interaction is active".
 */
typealias MutableFlag = kotlinx.coroutines.flow.MutableStateFlow<Boolean>
