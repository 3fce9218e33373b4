/*
 * Builds one ObjectMapper and one JsonGenerator over the caller's writer and applies the null,
 * escaping and indent settings once. write serialises each value through that generator, and
 * finish flushes it. The writer is never closed here, so whoever owns it must close it.
 */
package json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.io.CharacterEscapes;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes values as JSON to writer with the layout of an EncoderOptions.
 */
public final class EncoderWriter {
    public final Writer writer;
    private final ObjectMapper mapper;
    private final JsonGenerator generator;

    public EncoderWriter(Writer writer, String indent, String lineSeparator, boolean serializeNulls, boolean escapeHtml) throws IOException {
        this.writer = writer;
        // NON_NULL leaves out object properties whose value is null.
        this.mapper = new ObjectMapper().setSerializationInclusion(serializeNulls ? JsonInclude.Include.ALWAYS : JsonInclude.Include.NON_NULL);
        // With AUTO_CLOSE_TARGET off, closing the generator leaves writer open.
        this.generator = mapper.getFactory().createGenerator(writer).disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
        if (escapeHtml) {
            generator.setCharacterEscapes(new CharacterEscapes() {
                // A fresh copy of Jackson's standard JSON escape table, so changing it affects no
                // other generator.
                private final int[] codes = standardAsciiEscapesForJSON();

                {
                    for (char c : "<>&='".toCharArray()) {
                        // Each of these five characters is written as a six-character Unicode
                        // escape; for example '<' becomes the escape with hex code 003C.
                        codes[c] = ESCAPE_STANDARD;
                    }
                }

                @Override
                public int[] getEscapeCodesForAscii() {
                    return codes;
                }

                @Override
                public SerializableString getEscapeSequence(int ch) {
                    // No entry uses ESCAPE_CUSTOM, so Jackson never asks for a custom sequence.
                    return null;
                }
            });
        }
        if (!indent.isEmpty()) {
            DefaultIndenter indenter = new DefaultIndenter(indent, lineSeparator);
            // One indenter serves objects and arrays, so both put each entry on a new line, with
            // indent repeated once per level; DefaultPrettyPrinter also puts a space on each side
            // of each colon.
            generator.setPrettyPrinter(new DefaultPrettyPrinter().withObjectIndenter(indenter).withArrayIndenter(indenter));
        }
    }

    public void write(Object value) throws IOException {
        mapper.writeValue(generator, value);
    }

    public void finish() throws IOException {
        // Flushes buffered output into writer, closing neither the generator nor the writer.
        generator.flush();
    }
}
