package com.ralrivo.hy.base.model

class ShowGoTopIconEvent2(var lastItemPosition: Int)
