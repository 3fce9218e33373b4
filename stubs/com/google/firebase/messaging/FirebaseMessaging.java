// Stand-in for Firebase Messaging's FirebaseMessaging: only its token store (l) that the topic calls read.
package com.google.firebase.messaging;

import app.webview.compat.CompatHandler;

public class FirebaseMessaging {
    public static CompatHandler l;
}
