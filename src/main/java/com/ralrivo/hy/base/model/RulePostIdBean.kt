package com.ralrivo.hy.base.model

/** The post holding a section's rules. */
class RulePostIdBean {
    var region_id: String = ""
    var post_id: String = ""
}
