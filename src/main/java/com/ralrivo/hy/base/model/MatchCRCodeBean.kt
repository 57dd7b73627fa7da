package com.ralrivo.hy.base.model

class MatchCRCodeBean(var code: String)
