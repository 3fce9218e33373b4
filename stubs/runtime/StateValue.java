// Stand-in for Compose runtime's State: a value read at the time of use.
package runtime;

public interface StateValue<T> {
    T getValue();
}
