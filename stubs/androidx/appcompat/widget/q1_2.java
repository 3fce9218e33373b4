// Stand-in for an AppCompat widget class (obfuscated q1_2): only its three-reference constructor is used.
package androidx.appcompat.widget;

public final class q1_2 {
    public q1_2(Object first, Object second, Object third) {
    }
}
