// Stand-in for Compose UI's DialogWrapper: the same dialog as platform.ComposeDialog.
package window;

import android.content.Context;

import platform.ComposeDialog;

public class DialogWrapper extends ComposeDialog {
    public DialogWrapper(Context context) {
        super(context);
    }
}
