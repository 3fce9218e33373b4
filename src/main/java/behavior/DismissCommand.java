/*
 * Callers see only the returned flag, not how the view is dismissed.
 */
package behavior;

import android.view.View;

/**
 * Moves a swiped view out of sight; true when it was dismissed.
 */
public interface DismissCommand {
    boolean dismissView(View view);
}
