package com.ralrivo.hy.base.model

class NavigationEntity {
    var favorites: MutableList<NavigationBean> = ArrayList()
    var others: MutableList<NavigationBean> = ArrayList()
}
