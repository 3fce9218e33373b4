// Stand-in for androidx.activity's ActivityResultLauncher: starts a registered activity-result call.
package result;

public abstract class ResultLauncher {
    public abstract void launch(Object input);

    public abstract void unregister();
}
