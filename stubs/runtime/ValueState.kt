// Stand-in for Compose runtime's State under the name the effects use: StateValue is that type.
package runtime

typealias ValueState<T> = StateValue<T>
