package com.ralrivo.hy.base.model

class WelfareSignInfoBean {
    var signed: Boolean = false
}
