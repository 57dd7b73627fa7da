package com.ralrivo.hy.base.model

class TeamInfoBean {
    var warband: TeamWarBandBean? = null
    var players: List<TeamPlayerBean> = ArrayList()
    var modify_info: TeamModifyBean? = null
    var tournament: TeamTournamentBean? = null
}
