package com.ralrivo.hy.base.model

class MatchCRRewardBean {
    var reward_and_result: List<RewardAndResultBean> = ArrayList()

    class RewardAndResultBean {
        var reward_title: String = ""
        var reward_content: String = ""
        var result_message: String? = null
        var reward_warband: List<RewardMemberBean> = ArrayList()
        var reward_member: List<RewardMemberBean> = ArrayList()

        class RewardMemberBean {
            var id: String = ""
            var logo: String = ""
            var name: String = ""
            var rank: Int = 0
            var reward_content: String = ""
        }
    }
}
