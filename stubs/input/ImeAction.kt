// Stand-in for Compose UI text's ImeAction: the action key's code.
package input

data class ImeAction(val value: Int)
