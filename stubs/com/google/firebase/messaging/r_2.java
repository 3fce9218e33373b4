// Stands in for Firebase Messaging's client-event encoder: writes the event's fields as UTF-8 lines.
package com.google.firebase.messaging;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import messages.ClientEvent;

public final class r_2 {
    public static final r_2 a = new r_2();

    public void encode(OutputStream out, ClientEvent event) throws IOException {
        out.write((event.event + "\n" + event.messageId + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
