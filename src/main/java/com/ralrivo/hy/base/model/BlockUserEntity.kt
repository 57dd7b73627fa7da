package com.ralrivo.hy.base.model

class BlockUserEntity {
    var blocked_users: List<BlockUserBean> = ArrayList()
}
