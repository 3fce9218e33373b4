/*
 * Binder interface with no methods of its own, implemented by NorleRiaProxy.
 */
package app.norleria;

import android.os.IInterface;

public interface NorleRiaService extends IInterface {
}
