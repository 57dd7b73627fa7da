package com.ralrivo.hy.base.model

class CheckCurrentTab(var currentIndex: Int)
