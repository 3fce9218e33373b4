// Stands in for androidx.webkit's BoundaryInterfaceReflection: wraps a provider's InvocationHandler
// as a proxy of the given boundary interface.
package org.chromium.support_lib_boundary.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryInterfaceReflection {
    public static Object castTo(Class<?> iface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(BoundaryInterfaceReflection.class.getClassLoader(), new Class<?>[]{iface}, handler);
    }
}
