package com.ralrivo.hy.base.model

import android.os.Parcel
import android.os.Parcelable

class NavigationCommunityEntity {
    var tabs: ArrayList<TabsBean> = ArrayList()

    class TabsBean() : Parcelable {
        var tab_id: String = ""
        var title: String = ""
        var link: LinkBean? = null

        constructor(parcel: Parcel) : this() {
            tab_id = parcel.readValue(javaClass.classLoader) as? String ?: ""
            title = parcel.readValue(javaClass.classLoader) as? String ?: ""
            link = parcel.readValue(javaClass.classLoader) as LinkBean?
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(tab_id)
            parcel.writeValue(title)
            parcel.writeValue(link)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<TabsBean> {
            override fun createFromParcel(parcel: Parcel) = TabsBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TabsBean>(size)
        }
    }
}
