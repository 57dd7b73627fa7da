package com.ralrivo.hy.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One stage of a tournament's timeline: its label and when it happens. Handed to the process
 * list screen in a parcelled list.
 */
class TournamentProcessBean(var status: String, var time: Long) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeLong(time)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TournamentProcessBean> {
        override fun createFromParcel(parcel: Parcel) = TournamentProcessBean(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TournamentProcessBean>(size)
    }
}
