package com.ralrivo.hy.base.model

class DoFollowBean {
    var position: Int = 0
    var subPosition: Int = 0
    var follow_state: Int = 0
}
