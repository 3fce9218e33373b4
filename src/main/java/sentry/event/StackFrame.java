/*
 * Immutable stack frame record written by Jackson; lineno is boxed, so it may be null.
 */
package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class StackFrame {
    @JsonProperty("module")
    private final String module;
    @JsonProperty("function")
    private final String function;
    @JsonProperty("filename")
    private final String filename;
    @JsonProperty("lineno")
    private final Integer lineno;

    /**
     * The argument order is lineno first, then module, function and filename.
     */
    public StackFrame(Integer lineno, String module, String function, String filename) {
        this.module = module;
        this.function = function;
        this.filename = filename;
        this.lineno = lineno;
    }
}
