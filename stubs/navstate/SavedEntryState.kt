// Stand-in for androidx.navigation's NavBackStackEntryState: a saved entry's id, as a Parcelable.
package navstate

import android.os.Parcel
import android.os.Parcelable

class SavedEntryState(@JvmField val id: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Only the id; NavBackStackEntryState also parcels destination, arguments, state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedEntryState> {
            override fun createFromParcel(source: Parcel) = SavedEntryState(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<SavedEntryState>(size)
        }
    }
}
