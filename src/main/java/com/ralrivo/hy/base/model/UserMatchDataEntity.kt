package com.ralrivo.hy.base.model

class UserMatchDataEntity {
    var main_img: String = ""
    var guide_text: GuideTextBean? = null
    var desc_texts: List<DescTextsBean> = ArrayList()
    var is_game_bind: Boolean? = null
    var link: LinkBean? = null

    class GuideTextBean {
        var text: String = ""
    }

    class DescTextsBean {
        var type: String = ""
        var text: String? = null
        var text_params: List<String> = ArrayList()
    }
}
