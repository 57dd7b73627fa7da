/*
 * Binds each string to the row's text view.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

/** The entries of a SingleSelectPicker, one text each. */
class SingleSelectAdapter : BaseAdapter<String, BaseViewHolder>(R.layout.match_recycle_item_single_select) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvName, item)
    }
}
