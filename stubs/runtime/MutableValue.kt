// Stand-in for Compose runtime's MutableState under the name the effects use: MutableStateValue is that type.
package runtime

typealias MutableValue<T> = MutableStateValue<T>
