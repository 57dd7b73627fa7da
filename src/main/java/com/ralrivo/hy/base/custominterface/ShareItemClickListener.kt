package com.ralrivo.hy.base.custominterface

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Told which entry of a share dialog's list was tapped; obj is that entry.
 */
interface ShareItemClickListener {
    fun onItemClick(helper: BaseViewHolder, obj: Any)
}
