// Stand-in for Compose runtime's MutableState: a state whose value can be replaced.
package runtime;

public class MutableStateValue<T> implements StateValue<T> {
    private T value;

    public MutableStateValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /**
     * Unlike Compose's MutableState, no snapshot observer sees this write.
     */
    public void setValue(T value) {
        this.value = value;
    }
}
