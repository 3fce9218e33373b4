package hooks;

/** Something that lives as long as the session does. */
public interface Lifecycle {
}
