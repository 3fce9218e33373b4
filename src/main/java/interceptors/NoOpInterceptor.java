package interceptors;

import interception.RequestInterceptor;

/** An interceptor that leaves requests as they are. */
public final class NoOpInterceptor implements RequestInterceptor {
}
