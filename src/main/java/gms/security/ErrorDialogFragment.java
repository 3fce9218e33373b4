/*
 * Supplies a dialog fragment that returns a caller-set Dialog when one exists, otherwise a lazily
 * created empty AlertDialog, and forwards cancel events to an optional listener.
 */
package gms.security;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import checks.Ensure;

public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog k() {
        Dialog dialog = this.dialog;
        if(dialog == null) {
            this.h = false;
            // The AlertDialog is built once from the fragment's context, which must be attached,
            // and is reused on later calls while dialog stays null.
            if(this.alertDialog == null) {
                Context context = this.getContext();
                Ensure.notNull(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog created = builder.create();
                this.alertDialog = created;
            }

            dialog = this.alertDialog;
        }

        return dialog;
    }

    @Override
    public final void l(FragmentManager fragmentManager, String tag) {
        super.l(fragmentManager, tag);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener listener = this.cancelListener;
        // With no listener set, cancellation is ignored here.
        if(listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
