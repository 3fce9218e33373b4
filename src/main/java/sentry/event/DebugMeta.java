/*
 * Wraps one DebugImage in an immutable single-element list that Jackson writes under "images".
 */
package sentry.event;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

public final class DebugMeta {
    @JsonProperty("images")
    private final List<DebugImage> images;

    public DebugMeta(DebugImage debugImage) {
        this.images = Collections.singletonList(debugImage);
    }
}
