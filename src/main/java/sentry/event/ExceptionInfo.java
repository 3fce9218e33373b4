/*
 * Flattens a throwable and its causes, outermost first, into an unmodifiable list that Jackson
 * writes under "values".
 */
package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ExceptionInfo {
    @JsonProperty("values")
    private final List<ExceptionValue> values;

    public ExceptionInfo(Throwable th) {
        ArrayDeque arrayDeque = new ArrayDeque();
        HashSet hashSet = new HashSet();
        while (true) {
            // HashSet.add returns false for a throwable already seen, so a cause chain that loops
            // back ends instead of running forever.
            if (th != null && hashSet.add(th)) {
                arrayDeque.add(new ExceptionValue(th));
                th = th.getCause();
            } else {
                this.values = Collections.unmodifiableList(new ArrayList(arrayDeque));
                return;
            }
        }
    }
}
