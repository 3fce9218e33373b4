// Stands in for androidx.core's ContextCompat: the no-backup files directory.
package f2;

import android.content.Context;

import java.io.File;

public final class h_2 {
    public static File getNoBackupFilesDir(Context context) {
        // Calls the platform method with no API-level check, unlike ContextCompat.
        return context.getNoBackupFilesDir();
    }
}
