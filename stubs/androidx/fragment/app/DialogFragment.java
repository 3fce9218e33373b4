// Stands in for androidx.fragment's DialogFragment (shrunk names): h is showsDialog, k() onCreateDialog, l() show.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFragment implements DialogInterface.OnCancelListener {
    public boolean h = true;
    public Context context;

    public Context getContext() {
        return context;
    }

    public Dialog k() {
        return new Dialog(context);
    }

    public void l(FragmentManager fragmentManager, String tag) {
        // This only records the fragment by tag; androidx's show commits a transaction that adds
        // it.
        fragmentManager.fragments.put(tag, this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
