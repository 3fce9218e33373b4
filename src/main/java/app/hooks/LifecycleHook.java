/*
 * A marker interface that declares no methods.
 */
package app.hooks;

public interface LifecycleHook {
}
