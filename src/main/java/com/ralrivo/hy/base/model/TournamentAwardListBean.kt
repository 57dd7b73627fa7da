package com.ralrivo.hy.base.model

import java.io.Serializable

class TournamentAwardListBean : Serializable {
    var title: String = ""
    var content: String = ""
}
