package app.metadata;

import android.os.Parcelable;

/** One decoded metadata entry. */
public interface ParcelableItem extends Parcelable {
}
