package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The stacktrace of one exception entry. Frames are written oldest call first, innermost last, as
 * the store endpoint reads them.
 */
public final class StackTraceInfo {
    @JsonProperty("frames")
    private final List<StackFrame> frames = new ArrayList<>();

    public StackTraceInfo(StackTraceElement[] elements) {
        for (int i = elements.length - 1; i >= 0; i--) {
            StackTraceElement el = elements[i];
            frames.add(new StackFrame(el.getLineNumber(), el.getClassName(), el.getMethodName(), el.getFileName()));
        }
    }
}
