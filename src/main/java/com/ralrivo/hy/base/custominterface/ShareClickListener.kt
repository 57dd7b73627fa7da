package com.ralrivo.hy.base.custominterface

/**
 * Told when the user picks a share target in a share dialog.
 */
interface ShareClickListener {
    fun onShareClick()
}
