package com.ralrivo.hy.base.model

class MessageRemindEvent(var msgRemindBean: MessageRemindBean)
