package com.ralrivo.hy.base.model

import java.io.Serializable

class TournamentTeamListBean : Serializable {
    var user_id: String = ""
    var name: String = ""
    var logo: String = ""
    var user_badge_type: Int = 0
    var user_labels: List<UserLabelsBean>? = null

    class UserLabelsBean : Serializable {
        var name: String = ""
        var image: String = ""
        var font_color: String = ""
    }
}
