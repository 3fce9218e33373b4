// Stand-in for Compose UI's TextInputSession: open until closed, holding the last value the field sent.
package textinput;

public class InputSession {
    private boolean open = true;
    public Object state;

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    public void updateState(Object oldValue, Object newValue) {
        if (open) state = newValue;
    }
}
