// Stand-in for Compose UI's FocusOwnerImpl under a shrunk name: f is the root focus node.
package androidx.compose.ui.focus;

import focus.FocusNode;

public final class b_2 {
    public final FocusNode f;

    public b_2(FocusNode root) {
        this.f = root;
    }
}
