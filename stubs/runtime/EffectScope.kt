// Stand-in for Compose runtime's DisposableEffectScope: the receiver an effect starts in.
package runtime

class EffectScope
