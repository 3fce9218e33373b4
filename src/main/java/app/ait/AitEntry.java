/*
 * Holds one application's control code and full URL as an immutable parcelable value; the section
 * parser creates these, and toString renders one as Ait(controlCode=…,url=…).
 */
package app.ait;

import app.metadata.ParcelableItem;

import android.os.Parcel;
import android.os.Parcelable;

import app.holder.TextFormat;

public final class AitEntry implements ParcelableItem {
    public static final Parcelable.Creator<AitEntry> CREATOR = new android.support.v4.media.a_2(22);

    public final int controlCode;

    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override // app.metadata.ParcelableItem
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return TextFormat.appendToString(sb, this.url, ")");
    }

    @Override // app.metadata.ParcelableItem
    public final void writeToParcel(Parcel parcel, int flags) {
        // The url goes in before the control code, so any code that reads this parcel back must
        // take a string first and then an int.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
