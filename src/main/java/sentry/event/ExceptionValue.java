/*
 * Captures one throwable's message, simple class name, package and stack frames for Jackson
 * serialization.
 */
package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class ExceptionValue {
    @JsonProperty("value")
    private final String value;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("module")
    private final String module;
    @JsonProperty("stacktrace")
    private final StackTraceInfo stacktrace;

    public ExceptionValue(Throwable th) {
        Package pkg = th.getClass().getPackage();
        this.value = th.getMessage();
        this.type = th.getClass().getSimpleName();
        // getPackage can return null, for example for a class in the default package, and module
        // is then null.
        this.module = pkg != null ? pkg.getName() : null;
        this.stacktrace = new StackTraceInfo(th.getStackTrace());
    }
}
