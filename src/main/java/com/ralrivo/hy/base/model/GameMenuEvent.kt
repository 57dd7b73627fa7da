package com.ralrivo.hy.base.model

class GameMenuEvent(var navigation_pos: Int)
