/*
 * Binder interface through which a caller passes an account and an enabled flag.
 */
package app.norleria;

import android.accounts.Account;
import android.os.IInterface;

public interface NorleRiaCallbackInterface extends IInterface {
    void setAccount(Account account);
    void setEnabled(boolean enabled);
}
