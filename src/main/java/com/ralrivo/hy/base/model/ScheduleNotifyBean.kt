package com.ralrivo.hy.base.model

class ScheduleNotifyBean(var notify_before: Int)
