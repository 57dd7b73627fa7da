package com.ralrivo.hy.base.model

class CommunityOffsetEvent(var offset: Int, var minOffset: Int, var totalScrollRange: Int)
