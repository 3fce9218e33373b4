package cyrarix.plugin;

/** The plugin's method-call handler (its face of the SDK), once it exists, for registrars that read it when they run. */
public final class SdkHolder {
    public Object sdk;
}
