package com.ralrivo.hy.base.model

class CategoryEntity {
    var categories: List<CategoriesBean> = ArrayList()

    class CategoriesBean {
        var avatar: String = ""
        var name: String = ""
        var summary: String = ""
        var human_update_time: String = ""
        var unread_num: Int = 0
        var user_category_id: String = ""
        var category_type: Int = 0
    }
}
