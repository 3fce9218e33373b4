// Stand-in for Firebase's ComponentContainer: hands out the instance registered for a type.
package androidx.appcompat.widget;

import java.util.Map;

public final class Q1_2 {
    private final Map<Class<?>, Object> instances;
    /** The location client a flush continuation works on. */
    public Object b;

    public Q1_2(Map<Class<?>, Object> instances) {
        this.instances = instances;
    }

    public Object get(Class<?> type) {
        return instances.get(type);
    }
}
