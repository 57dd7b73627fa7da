package com.ralrivo.hy.base.model

class BsUserDataBean {
    var club_name: String? = null
    var game_avatar: String? = null
    var most_battle_hero_avatar: String? = null
    var most_battle_hero_name: String? = null
    var most_battle_hero_power: String? = null
    var most_battle_hero_rank: String? = null
    var most_battle_hero_time: String? = null
    var most_battle_hero_trophy: String? = null
    var most_battle_hero_win_rate: String? = null
    var most_match_mode: String? = null
    var most_match_mode_icon: String? = null
    var most_match_mode_name: String? = null
    var most_match_mode_time: String? = null
    var nickname: String? = null
    var recent_mvp_rate: String? = null
    var recent_trophy_change: String? = null
    var recent_win_rate: String? = null
    var recent_win_total: String? = null
    var tag: String? = null
    var visible_code: String? = null
}
