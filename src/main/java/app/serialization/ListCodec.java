package app.serialization;

public interface ListCodec {
    Object newSet();
}
