package com.ralrivo.hy.component.tab.listener

/** One tab of the tab layout: its title and its selected and unselected icons. */
interface CustomTabEntity {
    val tabTitle: String
    val tabSelectedIcon: Int
    val tabUnselectedIcon: Int
}
