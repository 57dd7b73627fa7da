package com.ralrivo.hy.base.model

class CheckMatchCurrentTab(var gameId: Int)
