// Stand-in for Compose UI's AlignmentLine: how two positions of the line merge.
package slots

class AlignmentKey(@JvmField val merger: (Int, Int) -> Int)
