package com.ralrivo.hy.base.model

class WelfareTaskBean {
    var task_code: String = ""
    var task_link: LinkBean? = null
}
