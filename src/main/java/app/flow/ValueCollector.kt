package app.flow

/**
 * The collectors of the app's flows are kotlinx FlowCollectors.
 */
typealias ValueCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
