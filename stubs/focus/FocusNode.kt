// Stand-in for Compose UI's FocusTargetNode.
package focus

open class FocusNode
