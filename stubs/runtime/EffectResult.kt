// Stand-in for Compose runtime's DisposableEffectResult under the name the effects use: DisposableHandle is that type.
package runtime

typealias EffectResult = DisposableHandle
