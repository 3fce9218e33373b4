// Stands in for an obfuscated drag helper: n(state) sets its drag state.
package B2;

public class d_2 {
    public int dragState = -1;

    public void n(int state) {
        dragState = state;
    }
}
