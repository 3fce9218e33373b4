package interception;

/** Sees each request the session sends. */
public interface RequestInterceptor {
}
