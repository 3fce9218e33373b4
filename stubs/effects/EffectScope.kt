// Stand-in for Compose runtime's DisposableEffectScope.
package effects

class EffectScope
