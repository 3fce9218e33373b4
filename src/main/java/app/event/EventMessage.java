/*
 * An event message that Android can flatten into a Parcel, field by field.
 */
package app.event;

import android.os.Parcel;

import app.metadata.ParcelableItem;

/** One event message: scheme, value, duration, id and payload. */
public final class EventMessage implements ParcelableItem {
    public final String scheme;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] payload;

    public EventMessage(String scheme, String value, long durationMs, long id, byte[] payload) {
        this.scheme = scheme;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.payload = payload;
    }

    /**
     * Zero: the message holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes scheme, value, durationMs, id and payload in that order, so any reader must read
        // them in the same order or every later field shifts.
        parcel.writeString(scheme);
        parcel.writeString(value);
        parcel.writeLong(durationMs);
        parcel.writeLong(id);
        parcel.writeByteArray(payload);
    }
}
