// Stand-in for Compose UI's dialog window: an Android dialog whose content is a ComposeView.
package platform;

import android.app.Dialog;
import android.content.Context;

import androidx.compose.ui.platform.ComposeView;

public class ComposeDialog extends Dialog {
    public final ComposeView content;

    public ComposeDialog(Context context) {
        super(context);
        content = new ComposeView(context, null, 0);
        setContentView(content);
    }
}
