// Stands in for ConstraintLayout's MotionLayout: u1 is its pending state cache, a() applies it.
package androidx.constraintlayout.motion.widget;

public class MotionLayout {
    public final StateCache u1 = new StateCache();

    public static class StateCache {
        public int progressState = -1;
        public int applied;

        public void a() {
            applied++;
        }
    }
}
