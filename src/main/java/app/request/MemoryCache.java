package app.request;

public final class MemoryCache {
}
