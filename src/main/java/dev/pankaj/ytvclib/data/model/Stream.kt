/*
 * Three strings and an int travel in a Parcel between screens.
 */
package dev.pankaj.ytvclib.data.model

import android.os.Parcel
import android.os.Parcelable

/** A link handed to a player screen. */
data class Stream(val name: String, val url: String, val type: Int, val ua: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in the order createFromParcel reads them; changing one side alone shifts
     * every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeInt(type)
        dest.writeString(ua)
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field Parcelable looks up. A
     * null string read back throws.
     */
    companion object CREATOR : Parcelable.Creator<Stream> {
        override fun createFromParcel(source: Parcel) =
            Stream(source.readString()!!, source.readString()!!, source.readInt(), source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Stream>(size)
    }
}
