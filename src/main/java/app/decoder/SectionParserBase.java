/*
 * Each subclass implements decode, reading the section from the buffer together with the context
 * it arrived in.
 */
package app.decoder;

import app.input.ParseContext;
import app.metadata.ParseResult;

import java.nio.ByteBuffer;

/** Decodes one metadata section; null when it holds nothing to report. */
public abstract class SectionParserBase {
    public abstract ParseResult decode(ParseContext context, ByteBuffer buffer);
}
