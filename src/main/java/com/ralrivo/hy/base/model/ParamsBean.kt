package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ParamsBean : Serializable {
    var url: String = ""
    var competition_type: String = ""
    var competition_id: String = ""
    var region_id: String = ""
    var posts_id: String = ""
    var article_id: String = ""
    var tab_id: String = ""
    var bind_platform: String = ""
    var step: String = ""
    var message: String = ""
    var completed_times: String = ""
    var total_times: String = ""
    var module_type: String = ""
    var navi_id: String = ""
    var nav_id: String = ""
    var code: String = ""
    var comment_id: String = ""
    var webview_type: Int = 0
    @SerializedName("force_binding_flag")
    var isForce_binding_flag: Boolean = false
    @SerializedName("need_login")
    var isNeed_login: Boolean = false
}
