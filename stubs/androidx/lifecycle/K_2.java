// Stands in for androidx LiveData (shrunk name K_2): a value whose observers hear each change.
package androidx.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class K_2<T> {
    public interface Observer<T> {
        void onChanged(T value);
    }

    private final Set<Observer<? super T>> observers = new CopyOnWriteArraySet<>();
    private boolean hasValue;
    private T value;

    /** setValue: keeps [value] and tells every observer. */
    public void i(T value) {
        // There is no main-thread check here; LiveData's setValue throws when called off the main
        // thread.
        this.value = value;
        hasValue = true;
        for (Observer<? super T> observer : observers) {
            observer.onChanged(value);
        }
    }

    /** observeForever: a new observer hears the current value at once. */
    public void f(Observer<? super T> observer) {
        if (observers.add(observer) && hasValue) {
            observer.onChanged(value);
        }
    }

    /** removeObserver. */
    public void j(Observer<? super T> observer) {
        observers.remove(observer);
    }
}
