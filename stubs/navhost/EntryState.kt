// Stand-in for navigation-compose's transition of one side: forward, and when popping the back stack.
package navhost

class EntryState(val forward: (AnimationScope) -> Any?, val pop: (AnimationScope) -> Any?)
