// Stand-in for Compose runtime's DisposableEffectResult: what an effect releases when it leaves.
package runtime;

public interface DisposableHandle {
    void dispose();
}
