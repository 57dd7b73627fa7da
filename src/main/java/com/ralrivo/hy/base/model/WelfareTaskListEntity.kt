package com.ralrivo.hy.base.model

class WelfareTaskListEntity {
    var header_tasks: List<WelfareTaskBean> = ArrayList()
    var daily_tasks: List<WelfareTaskBean> = ArrayList()
    var newbie_tasks: List<WelfareTaskBean> = ArrayList()
}
