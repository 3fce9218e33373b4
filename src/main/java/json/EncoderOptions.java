/*
 * An immutable bundle whose four fields match EncoderWriter's constructor arguments, in the same
 * order.
 */
package json;

/**
 * How EncoderWriter lays out JSON: indent ("" for compact), line separator, whether null members
 * are written, and whether HTML characters are escaped.
 */
public final class EncoderOptions {
    /**
     * An empty indent turns pretty printing off in EncoderWriter, and lineSeparator is then
     * ignored.
     */
    public final String indent;
    public final String lineSeparator;
    public final boolean serializeNulls;
    public final boolean escapeHtml;

    public EncoderOptions(String indent, String lineSeparator, boolean serializeNulls, boolean escapeHtml) {
        this.indent = indent;
        this.lineSeparator = lineSeparator;
        this.serializeNulls = serializeNulls;
        this.escapeHtml = escapeHtml;
    }
}
