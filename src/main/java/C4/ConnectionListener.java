package C4;

import android.view.View;

/**
 * Moves a swiped view out of sight; true when it was dismissed.
 */
public interface ConnectionListener {
    boolean dismissView(View view);
}
