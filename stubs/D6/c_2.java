// Stand-in for androidx.lifecycle's view-model instantiation: a new instance through the public no-arg constructor.
package D6;

public final class c_2 {
    public static <T> T c(Class<T> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
