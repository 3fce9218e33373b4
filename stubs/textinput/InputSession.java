// Stand-in for Compose UI's TextInputSession: open until closed.
package textinput;

public class InputSession {
    private boolean open = true;

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }
}
