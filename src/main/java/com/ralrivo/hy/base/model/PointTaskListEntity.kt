package com.ralrivo.hy.base.model

class PointTaskListEntity {
    var day_task: List<PointTaskBean> = ArrayList()
    var forever_task: List<PointTaskBean> = ArrayList()
}
