// Stands in for the Flutter engine's mutator types.
package mutators

enum class MutatorKind { CLIP_RECT, CLIP_RRECT, CLIP_PATH, TRANSFORM, OPACITY }
