package com.ralrivo.hy.base.model

import java.io.Serializable

class LinkBean : Serializable {
    var type: String = ""
    var params: ParamsBean = ParamsBean()
}
