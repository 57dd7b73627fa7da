package com.ralrivo.hy.base.model

class UserSearchInfoEntity {
    var user_info: List<UserInfoBean> = ArrayList()
    var cr_info: List<UserInfoBean> = ArrayList()

    class UserInfoBean {
        var name: String = ""
        var cr_name: String = ""
        var avatar: String = ""
    }
}
