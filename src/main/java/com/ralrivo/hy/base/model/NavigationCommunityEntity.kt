package com.ralrivo.hy.base.model

import android.os.Parcel
import android.os.Parcelable

class NavigationCommunityEntity {
    var tabs: ArrayList<TabsBean> = ArrayList()

    class TabsBean() : Parcelable, Comparable<TabsBean> {
        var tab_id: String = ""
        var title: String = ""
        var link: LinkBean = LinkBean()
        /** The tab's place in the saved order. */
        private var index: Long = 0

        fun setIndex(index: Long) {
            this.index = index
        }

        override fun compareTo(other: TabsBean) = index.compareTo(other.index)

        constructor(parcel: Parcel) : this() {
            tab_id = parcel.readValue(javaClass.classLoader) as? String ?: ""
            title = parcel.readValue(javaClass.classLoader) as? String ?: ""
            link = parcel.readValue(javaClass.classLoader) as LinkBean? ?: LinkBean()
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
