package com.ralrivo.hy.base.model

class TeamLogoUrlBodyBean {
    var image_url: String = ""
}
