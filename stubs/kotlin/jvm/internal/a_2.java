// Stand-in for kotlin-stdlib's AdaptedFunctionReference under its shrunk name (Java: Kotlin takes no sources in kotlin.*).
package kotlin.jvm.internal;

public class a_2 extends AdaptedFunctionReference {
    public a_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
