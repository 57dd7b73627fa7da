package com.ralrivo.hy.base.model

class MatchApplyPlayerInfoBean {
    var game_icon: String = ""
    var user_avatar: String = ""
    var competition_name: String = ""
    var user_nick_name: String = ""
    var competition_player_info: String = ""
}
