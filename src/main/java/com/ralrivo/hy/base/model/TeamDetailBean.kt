package com.ralrivo.hy.base.model

import android.os.Parcel
import android.os.Parcelable

class TeamDetailBean {
    var team: TeamBean? = null
    var tournament: TournamentBean? = null
    var players: List<TeamPlayerBean>? = null

    class TeamBean {
        var id: String? = null
        var name: String = ""
        var logo: String = ""
        var invite_url: String = ""
        var status: Int = 0
        var is_captain: Int = 0
        var requirement: RequirementBean? = null

        class RequirementBean {
            var min_member: Int = 0
            var player_info: List<String> = ArrayList()
        }
    }

    class TournamentBean() : Parcelable {
        var id: String = ""
        var name: String = ""
        var logo: String = ""
        var game_id: String = ""
        var game_icon: String = ""

        constructor(parcel: Parcel) : this() {
            id = parcel.readValue(javaClass.classLoader) as? String ?: ""
            name = parcel.readValue(javaClass.classLoader) as? String ?: ""
            logo = parcel.readValue(javaClass.classLoader) as? String ?: ""
            game_id = parcel.readValue(javaClass.classLoader) as? String ?: ""
            game_icon = parcel.readValue(javaClass.classLoader) as? String ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeValue(name)
            parcel.writeValue(logo)
            parcel.writeValue(game_id)
            parcel.writeValue(game_icon)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<TournamentBean> {
            override fun createFromParcel(parcel: Parcel) = TournamentBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TournamentBean>(size)
        }
    }
}
