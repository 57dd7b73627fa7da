package com.ralrivo.hy.base.model

class RefreshUpState(var postId: String, var isUp: Boolean)
