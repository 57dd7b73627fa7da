package com.ralrivo.hy.base.model

class MatchBSSelfBean {
    var teams: List<TeamsBean> = ArrayList()

    class TeamsBean {
        var players: List<PlayersBean> = ArrayList()

        class PlayersBean {
            var nickname: String = ""
            var brawler_img: String = ""
            var player_avatar: String = ""
        }
    }
}
