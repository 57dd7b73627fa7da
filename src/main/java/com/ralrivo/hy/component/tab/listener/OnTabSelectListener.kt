/*
 * Callbacks for selecting a tab (with the previous position) and for reselecting one.
 */
package com.ralrivo.hy.component.tab.listener

interface OnTabSelectListener {
    fun onTabSelect(position: Int, prePosition: Int)
    fun onTabReselect(position: Int)
}
