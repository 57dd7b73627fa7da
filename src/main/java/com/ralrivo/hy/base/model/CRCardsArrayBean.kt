package com.ralrivo.hy.base.model

class CRCardsArrayBean {
    var cards: List<String> = ArrayList()
}
