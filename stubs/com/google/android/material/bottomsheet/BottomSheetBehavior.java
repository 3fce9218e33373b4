// Stands in for Material's BottomSheetBehavior (shrunk names): M its drag helper (f() continues settling), L its state, B(int) sets it.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior<V> {
    public DragHelper M;
    public int L = 4;

    public void B(int state) {
        L = state;
    }

    public static class DragHelper {
        public int settleSteps;

        public boolean f() {
            return settleSteps-- > 0;
        }
    }
}
