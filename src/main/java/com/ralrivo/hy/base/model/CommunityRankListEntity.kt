package com.ralrivo.hy.base.model

class CommunityRankListEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var type: String = ""
        var image: String = ""
        var title: String = ""
        var my_rank: String = ""
        var rank_user_list: MutableList<RankUserListBean>? = null
        var link: LinkBean? = null

        class RankUserListBean {
            var avatar: String = ""
            var nickname: String = ""
            var user_id: String = ""
        }
    }
}
