package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.ait.AitEntry;

/** Parcel creator chosen by kind: 22 makes AitEntry. */
@SuppressWarnings("rawtypes")
public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 22:
                // AitEntry writes the url before the control code.
                String url = parcel.readString();
                return new AitEntry(parcel.readInt(), url);
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 22:
                return new AitEntry[size];
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
