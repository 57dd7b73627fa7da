/*
 * Receives one picked item together with its position in the list.
 */
package com.ralrivo.hy.component.pick.listeners

interface OnItemPickListener<T> {
    fun onItemPicked(position: Int, data: T)
}
