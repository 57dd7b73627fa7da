package com.ralrivo.hy.base.model

class UnreadEvent(var total: Int)
