package com.ralrivo.hy.base.model

class CanScrollEvent(var canScroll: Boolean)
