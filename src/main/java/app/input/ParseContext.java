package app.input;

/** The input buffer a section came in (its time and flags); decoders read the section's bytes. */
public class ParseContext {
}
