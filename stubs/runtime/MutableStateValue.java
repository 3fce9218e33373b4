// Stand-in for Compose runtime's MutableState: a state whose value can be replaced.
package runtime;

public class MutableStateValue implements StateValue {
    private Object value;

    public MutableStateValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
