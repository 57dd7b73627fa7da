package com.ralrivo.hy.base.model

class MatchCRRecruitItemBean {
    var clan: ClanBean = ClanBean()
    var min_exp_level: String = ""
    var min_trophies: String = ""
    var min_card_level: String = ""
    var min_clan_war_win_num: String = ""
    var min_clan_war_win_percent: String = ""
    var note: String = ""

    class ClanBean {
        var icon: String = ""
        var name: String = ""
        var tag: String = ""
        var war_trophies: String = ""
    }
}
