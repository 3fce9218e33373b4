// Stand-in for Compose UI's PopupLayout: a composition view shown through the window manager.
package window;

import android.content.Context;
import android.view.WindowManager;

import androidx.compose.ui.platform.ComposeView;

public class PopupLayout extends ComposeView {
    public final WindowManager windowManager;

    public PopupLayout(Context context) {
        super(context, null, 0);
        windowManager = context.getSystemService(WindowManager.class);
    }
}
