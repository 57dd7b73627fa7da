package com.ralrivo.hy.base.model

class ScheduleBean {
    var days: List<Any> = ArrayList()
}
