/*
 * Wraps an ARGB colour int so it can travel in a Parcel.
 */
package me.sync.callerid.calls.theme.scheme

import android.os.Parcel
import android.os.Parcelable

/**
 * A colour as an ARGB int.
 */
data class CidColor(val color: Int) : Parcelable {

    /**
     * One int is written, and createFromParcel reads it back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CidColor> {
            override fun createFromParcel(source: Parcel) = CidColor(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<CidColor>(size)
        }
    }
}
