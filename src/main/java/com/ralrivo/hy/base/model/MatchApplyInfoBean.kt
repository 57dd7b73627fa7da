package com.ralrivo.hy.base.model

class MatchApplyInfoBean {
    var user_lack_info: List<UserLackInfoBean> = ArrayList()
    var repeat_apply_user_info: List<RepeatApplyUserInfoBean> = ArrayList()

    class UserLackInfoBean {
        var avatar: String = ""
        var name: String = ""
        var lack_info: String = ""
    }

    class RepeatApplyUserInfoBean {
        var avatar: String = ""
        var name: String = ""
    }
}
