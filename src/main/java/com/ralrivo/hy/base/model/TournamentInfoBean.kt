package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class TournamentInfoBean() : Parcelable {
    var id: String? = null
    var name: String = ""
    var game_id: String = ""
    var join_type: Int = 0
    var mobile_logo: String = ""
    var endpoint: Int = 0
    var start_time: Long = 0L
    var end_time: Long = 0L
    var apply_start_time: Long = 0L
    var apply_end_time: Long = 0L
    var match_start_time: Long = 0L
    var match_end_time: Long = 0L
    var current_time_status: Int = 0
    var remain_time: Long = 0L
    var user_join_status: Int = 0
    var organizer: String = ""
    var organizer_logo: String = ""
    var official_qq: String? = null
    var official_qq_key_android: String = ""
    var manger_qq: String? = null
    var teams: Int = 0
    var capacity: Int = 0
    var introduction: String? = null
    var rules: String? = null
    var award: String? = null
    @SerializedName("is_open_apply")
    var isIs_open_apply: Boolean = false
    @SerializedName("is_join")
    var isIs_join: Boolean = false
    @SerializedName("can_join")
    var isCan_join: Boolean = false
    @SerializedName("has_community_discuss_link")
    var isHas_community_discuss_link: Boolean = false
    var community_discuss_link: LinkBean? = null
    var schedule_round: ScheduleRoundBean = ScheduleRoundBean()
    var top_list: List<TournamentTopListBean> = ArrayList()
    var team_list: List<TournamentTeamListBean> = ArrayList()
    var award_list: List<TournamentAwardListBean> = ArrayList()

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(javaClass.classLoader) as String?
        name = parcel.readValue(javaClass.classLoader) as? String ?: ""
        game_id = parcel.readValue(javaClass.classLoader) as? String ?: ""
        join_type = parcel.readValue(javaClass.classLoader) as? Int ?: 0
        mobile_logo = parcel.readValue(javaClass.classLoader) as? String ?: ""
        endpoint = parcel.readValue(javaClass.classLoader) as? Int ?: 0
        start_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        end_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        apply_start_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        apply_end_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        match_start_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        match_end_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        current_time_status = parcel.readValue(javaClass.classLoader) as? Int ?: 0
        remain_time = parcel.readValue(javaClass.classLoader) as? Long ?: 0L
        user_join_status = parcel.readValue(javaClass.classLoader) as? Int ?: 0
        organizer = parcel.readValue(javaClass.classLoader) as? String ?: ""
        organizer_logo = parcel.readValue(javaClass.classLoader) as? String ?: ""
        official_qq = parcel.readValue(javaClass.classLoader) as String?
        official_qq_key_android = parcel.readValue(javaClass.classLoader) as? String ?: ""
        manger_qq = parcel.readValue(javaClass.classLoader) as String?
        teams = parcel.readValue(javaClass.classLoader) as? Int ?: 0
        capacity = parcel.readValue(javaClass.classLoader) as? Int ?: 0
        introduction = parcel.readValue(javaClass.classLoader) as String?
        rules = parcel.readValue(javaClass.classLoader) as String?
        award = parcel.readValue(javaClass.classLoader) as String?
        isIs_open_apply = parcel.readValue(javaClass.classLoader) as? Boolean ?: false
        isIs_join = parcel.readValue(javaClass.classLoader) as? Boolean ?: false
        isCan_join = parcel.readValue(javaClass.classLoader) as? Boolean ?: false
        isHas_community_discuss_link = parcel.readValue(javaClass.classLoader) as? Boolean ?: false
        community_discuss_link = parcel.readValue(javaClass.classLoader) as LinkBean?
        schedule_round = parcel.readValue(javaClass.classLoader) as? ScheduleRoundBean ?: ScheduleRoundBean()
        top_list = parcel.readValue(javaClass.classLoader) as? List<TournamentTopListBean> ?: ArrayList()
        team_list = parcel.readValue(javaClass.classLoader) as? List<TournamentTeamListBean> ?: ArrayList()
        award_list = parcel.readValue(javaClass.classLoader) as? List<TournamentAwardListBean> ?: ArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(game_id)
        parcel.writeValue(join_type)
        parcel.writeValue(mobile_logo)
        parcel.writeValue(endpoint)
        parcel.writeValue(start_time)
        parcel.writeValue(end_time)
        parcel.writeValue(apply_start_time)
        parcel.writeValue(apply_end_time)
        parcel.writeValue(match_start_time)
        parcel.writeValue(match_end_time)
        parcel.writeValue(current_time_status)
        parcel.writeValue(remain_time)
        parcel.writeValue(user_join_status)
        parcel.writeValue(organizer)
        parcel.writeValue(organizer_logo)
        parcel.writeValue(official_qq)
        parcel.writeValue(official_qq_key_android)
        parcel.writeValue(manger_qq)
        parcel.writeValue(teams)
        parcel.writeValue(capacity)
        parcel.writeValue(introduction)
        parcel.writeValue(rules)
        parcel.writeValue(award)
        parcel.writeValue(isIs_open_apply)
        parcel.writeValue(isIs_join)
        parcel.writeValue(isCan_join)
        parcel.writeValue(isHas_community_discuss_link)
        parcel.writeValue(community_discuss_link)
        parcel.writeValue(schedule_round)
        parcel.writeValue(top_list)
        parcel.writeValue(team_list)
        parcel.writeValue(award_list)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TournamentInfoBean> {
        override fun createFromParcel(parcel: Parcel) = TournamentInfoBean(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TournamentInfoBean>(size)
    }

    class ScheduleRoundBean : Serializable {
        var status: Int = 0
        var time: String = ""
        var round: TournamentProcessListBean = TournamentProcessListBean()
    }
}
