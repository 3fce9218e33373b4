// Stands in for Mixpanel's ad-blocker flag: set when its API host resolves to this machine.
package analytics

object AdBlockState {
    @JvmField var isBlocked = false
}
