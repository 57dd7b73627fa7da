/*
 * A tab's title and its selected and unselected icons, all fixed at construction.
 */
package com.ralrivo.hy.component.tab.entity

import com.ralrivo.hy.component.tab.listener.CustomTabEntity

class TabEntity(override val tabTitle: String, override val tabSelectedIcon: Int, override val tabUnselectedIcon: Int) : CustomTabEntity
