/*
 * Receives the tapped view from an empty, error or custom status layout.
 */
package com.ralrivo.hy.component.statuslayout

import android.view.View

interface OnStatusChildClickListener {
    fun onEmptyChildClick(view: View?)
    fun onErrorChildClick(view: View?)
    fun onCustomerChildClick(view: View?)
}
