package com.ralrivo.hy.base.model

class GetMatchStatus(var status: Int)
