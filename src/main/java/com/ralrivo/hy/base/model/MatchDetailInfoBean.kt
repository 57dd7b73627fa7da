package com.ralrivo.hy.base.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

class MatchDetailInfoBean {
    var game_id: String = ""
    var game_name: String = ""
    var competition_id: String = ""
    var competition_type: Int = 0
    var league_info: LeagueInfoBean = LeagueInfoBean()
    var map_info: MapInfoBean? = null

    class LeagueInfoBean {
        var name: String = ""
        var logo: String = ""
        var real_name: String = ""
        var area_name: String = ""
        var game_id: String = ""
        var status: Int = 0
        var play_mode: Int = 0
        var server_region: Int = 0
        var capacity: Int = 0
        var join_number: Int = 0
        @SerializedName("is_apply")
        var isIs_apply: Boolean = false
        @SerializedName("is_apply_secret")
        var isIs_apply_secret: Boolean = false
        var secret_desc: String = ""
        @SerializedName("has_settle_delay")
        var isHas_settle_delay: Boolean = false
        @SerializedName("has_community_discuss_link")
        var isHas_community_discuss_link: Boolean = false
        var community_discuss_link: LinkBean? = null
        var charge_info: ChargeInfoBean = ChargeInfoBean()
        var league_contact_info: LeagueContactInfoBean = LeagueContactInfoBean()
        var introduction: String? = null
        var rules: String? = null
        var award: String? = null
        var organizer: String = ""
        var organizer_image: String = ""
        var endpoint: Int = 0
        var start_time: Long = 0L
        var end_time: Long = 0L
        var apply_start_time: Long = 0L
        var apply_end_time: Long = 0L
        var apply_remain_time: Long = 0L
        var match_start_time: Long = 0L
        var match_end_time: Long = 0L
        var league_member: List<LeagueMemberBean> = ArrayList()
        var reward_list: List<RewardListBean>? = null
        var rank_info: List<RankInfoBean>? = null

        class ChargeInfoBean {
            var type: Int = 0
            var point: Int = 0
        }

        class LeagueContactInfoBean {
            var manager_qq: String? = null
            var official_qq: String? = null
            var official_qq_key: String? = null
            var official_qq_key_android: String? = null
        }

        class LeagueMemberBean

        class RewardListBean

        class RankInfoBean : MultiItemEntity {
            override fun getItemType() = rank_type

            var rank_type: Int = 0
            var title: String = ""
            var user_id: String = ""
            var user_name: String = ""
            var user_logo: String = ""
        }
    }

    class MapInfoBean {
        var map_items: List<MapItemsBean> = ArrayList()
    }

    class MapItemsBean {
        var map_name: String = ""
        var map_image_url: String = ""
        var mode_icon_url: String = ""
    }
}
