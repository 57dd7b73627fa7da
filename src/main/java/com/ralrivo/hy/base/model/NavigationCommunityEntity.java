/*
 * A community's tab list. Each tab is Parcelable: writeToParcel writes tab_id, title, link and
 * index, and the Parcel constructor reads them back in that same order. Tabs are also Comparable
 * by index, so sorting a list puts them in ascending index order.
 */
package com.ralrivo.hy.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class NavigationCommunityEntity {
    public ArrayList<TabsBean> tabs;

    /** Tabs sort by index, which a saved local order overrides. */
    public static class TabsBean implements Parcelable, Comparable<TabsBean> {
        public String tab_id;
        public String title;
        public LinkBean link;
        public long index;

        /**
         * An empty constructor so code can build a tab field by field without going through a
         * Parcel.
         */
        public TabsBean() {
        }

        @SuppressWarnings("unchecked")
        protected TabsBean(Parcel in) {
            // The reads must match writeToParcel's order exactly; if either side is reordered,
            // each field reads another field's bytes.
            tab_id = (String) in.readValue(TabsBean.class.getClassLoader());
            title = (String) in.readValue(TabsBean.class.getClassLoader());
            // Parcel's writeValue and readValue handle link only if LinkBean is a type Parcel
            // supports, such as Parcelable or Serializable; otherwise writing throws.
            link = (LinkBean) in.readValue(TabsBean.class.getClassLoader());
            index = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(tab_id);
            dest.writeValue(title);
            dest.writeValue(link);
            dest.writeLong(index);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setIndex(long index) {
            this.index = index;
        }

        @Override
        public int compareTo(TabsBean o) {
            // Long.compare gives the sign without subtracting, so large indices cannot overflow.
            // Index 2 against 5 gives a negative result, so 2 sorts first.
            return Long.compare(index, o.index);
        }

        /**
         * Android needs this public static CREATOR to rebuild tabs; it calls the Parcel
         * constructor.
         */
        public static final Creator<TabsBean> CREATOR = new Creator<TabsBean>() {
            @Override
            public TabsBean createFromParcel(Parcel in) {
                return new TabsBean(in);
            }

            @Override
            public TabsBean[] newArray(int size) {
                return new TabsBean[size];
            }
        };
    }
}
