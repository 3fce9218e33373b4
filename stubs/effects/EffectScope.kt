// Stand-in for Compose runtime's DisposableEffectScope: runtime.EffectScope.
package effects

typealias EffectScope = runtime.EffectScope
