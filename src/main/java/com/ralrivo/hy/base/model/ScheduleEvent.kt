package com.ralrivo.hy.base.model

class ScheduleEvent(var isJoin: Boolean)
