package com.ralrivo.hy.base.model

class MatchApplyEvent(var result: MatchApplyResultBean)
