/*
 * Turns a raw section buffer into a ParseResult. In mode 0 it walks a bit-packed table of
 * applications and descriptors, joining a base URL and a path into one AitEntry per complete
 * application. In any other mode it reads two strings, two longs and the remaining bytes into a
 * single EventMessage. readRecord performs that second layout on a ByteReader the caller already
 * holds. The mode is fixed at construction and is the only state the class holds.
 */
package app.ait;

import app.text.TextCharsets;

import app.metadata.ParcelableItem;
import app.metadata.ParseResult;

import app.parsing.BitReader;
import app.parsing.ByteReader;

import app.decoder.SectionParserBase;

import app.input.ParseContext;

import app.event.EventMessage;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mode 0 decodes a table of applications into AitEntry items; any other mode decodes one
 * EventMessage.
 */
public final class AitSectionParser extends SectionParserBase {

    /**
     * Chosen once at construction; 0 selects the table decoding and every other value selects the
     * event record.
     */
    public final int mode;

    public AitSectionParser(int mode) {
        this.mode = mode;
    }

    /**
     * Reads the same layout as the default branch of decode: two strings, two longs, then every
     * byte from the current position to the limit as the message payload.
     */
    public static EventMessage readRecord(ByteReader byteReader) {
        String firstText = byteReader.readString();
        // getClass on a null reference throws NullPointerException, so a missing string stops the
        // read here instead of producing a message with a null field.
        firstText.getClass();
        String secondText = byteReader.readString();
        secondText.getClass();
        return new EventMessage(firstText, secondText, byteReader.readLong(), byteReader.readLong(), Arrays.copyOfRange(byteReader.data, byteReader.position, byteReader.limit));
    }

    @Override // app.decoder.SectionParserBase
    public final ParseResult decode(ParseContext parseContext, ByteBuffer byteBuffer) {
        switch (this.mode) {
            case 0:
                // Only a buffer whose first byte is 116 is decoded; any other buffer gives null.
                if (byteBuffer.get() == 116) {
                    byte[] data = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    BitReader bitReader = new BitReader(data, limit);
                    bitReader.skipBits(12);
                    // The section ends at the 12-bit length plus the current byte position, minus
                    // 4, so the last four bytes of the section are left out of the loop; a length
                    // of 100 read with the reader at byte 3 gives sectionEnd 99.
                    int sectionEnd = bitReader.readBits(12) + bitReader.getBytePosition() + (-4);
                    bitReader.skipBits(44);
                    // Reads a 12-bit byte count and skips that many bytes, stepping over a
                    // variable-length block ahead of the application list.
                    bitReader.skipBytes(bitReader.readBits(12));
                    bitReader.skipBits(16);
                    ArrayList arrayList = new ArrayList();
                    // Each pass handles one application: a fixed header, its control code, then a
                    // 12-bit length of its descriptor loop.
                    while (bitReader.getBytePosition() < sectionEnd) {
                        bitReader.skipBits(48);
                        int controlCode = bitReader.readBits(8);
                        bitReader.skipBits(4);
                        // applicationEnd is measured from the byte just after the length field,
                        // the same way descriptorEnd is measured below.
                        int applicationEnd = bitReader.readBits(12) + bitReader.getBytePosition();
                        String baseUrl = null;
                        String path = null;
                        while (bitReader.getBytePosition() < applicationEnd) {
                            int descriptorTag = bitReader.readBits(8);
                            int descriptorLength = bitReader.readBits(8);
                            int descriptorEnd = descriptorLength + bitReader.getBytePosition();
                            // Tag 2 with protocol 3 supplies the base URL and tag 21 supplies the
                            // path; other tags are passed over by the seek after the branch.
                            if (descriptorTag == 2) {
                                int protocolId = bitReader.readBits(16);
                                bitReader.skipBits(8);
                                if (protocolId == 3) {
                                    // Each pass reads one length-prefixed URL and then skips a
                                    // counted list of length-prefixed extensions; if the
                                    // descriptor holds several URLs, only the last one is kept.
                                    while (bitReader.getBytePosition() < descriptorEnd) {
                                        int urlLength = bitReader.readBits(8);
                                        Charset charset = TextCharsets.DEFAULT;
                                        byte[] urlBytes = new byte[urlLength];
                                        bitReader.readBytes(urlBytes, urlLength);
                                        baseUrl = new String(urlBytes, charset);
                                        int extensionCount = bitReader.readBits(8);
                                        for (int i = 0; i < extensionCount; i++) {
                                            bitReader.skipBytes(bitReader.readBits(8));
                                        }
                                    }
                                }
                            } else if (descriptorTag == 21) {
                                Charset charset2 = TextCharsets.DEFAULT;
                                byte[] pathBytes = new byte[descriptorLength];
                                bitReader.readBytes(pathBytes, descriptorLength);
                                path = new String(pathBytes, charset2);
                            }
                            // Seeking to descriptorEnd whatever the branch consumed keeps the
                            // reader aligned on the next descriptor; setPosition takes a bit
                            // offset, hence the multiply by 8.
                            bitReader.setPosition(descriptorEnd * 8);
                        }
                        // The same seek at application level skips whatever the descriptor loop
                        // did not cover.
                        bitReader.setPosition(applicationEnd * 8);
                        if (baseUrl != null && path != null) {
                            arrayList.add(new AitEntry(controlCode, baseUrl.concat(path)));
                        }
                    }
                    // A section with no complete application returns null instead of an empty
                    // result.
                    if (!arrayList.isEmpty()) {
                        return new ParseResult(arrayList);
                    }
                    return null;
                }
                return null;
            default:
                // The event record is read from the start of the buffer's backing array up to its
                // limit, whatever the buffer's current position.
                ByteReader byteReader = new ByteReader(byteBuffer.array(), byteBuffer.limit());
                String firstText = byteReader.readString();
                firstText.getClass();
                String secondText = byteReader.readString();
                secondText.getClass();
                ParcelableItem[] entries = {new EventMessage(firstText, secondText, byteReader.readLong(), byteReader.readLong(), Arrays.copyOfRange(byteReader.data, byteReader.position, byteReader.limit))};
                return new ParseResult(entries);
        }
    }
}
