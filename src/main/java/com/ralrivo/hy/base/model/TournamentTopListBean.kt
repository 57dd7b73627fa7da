package com.ralrivo.hy.base.model

import java.io.Serializable

class TournamentTopListBean : Serializable {
    var user_id: String = ""
    var name: String = ""
    var logo: String = ""
    var type: Int = 0
    var title: String = ""
}
