package app.prefs;

/**
 * A monitor's request sender, handed to it on attach.
 */
public final class ClientContext {
}
