/*
 * Shows search history keywords as rows backed by an observable list. Taps on the keyword text and
 * on the delete icon go to a single listener that the caller supplies. The listener is looked up
 * when a tap happens, not when the row is bound, so it can be set after rows exist. Until one is
 * set, taps do nothing.
 */
package com.ralrivo.hy.match.adapter

import android.view.View
import androidx.databinding.ObservableList
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.SearchHistoryBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

class HistoryItemAdapter( data: ObservableList<SearchHistoryBean>) : SimpleBindAdapter<SearchHistoryBean>(R.layout.tournament_recycle_item_search, data) {
    interface OnMyItemClickListener {
        fun onItemClick(v: View, position: Int)
        fun onItemDelete(v: View, position: Int)
    }

    private var mMyItemClickListener: OnMyItemClickListener? = null

    override fun convert(helper: BindingViewHolder, item: SearchHistoryBean) {
        helper.setText(R.id.text_view,item.keyword)
        helper.setOnClickListener(R.id.text_view, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mMyItemClickListener != null) {
                    // The position is read when the tap happens rather than captured while
                    // binding, so it stays correct after rows above are inserted or removed.
                    mMyItemClickListener!!.onItemClick(v, helper.getAdapterPosition())
                }
            }
        })
        helper.setOnClickListener(R.id.iv_delete, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mMyItemClickListener != null) {
                    mMyItemClickListener!!.onItemDelete(v, helper.getAdapterPosition())
                }
            }
        })
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnMyItemClickListener(myItemClickListener: OnMyItemClickListener) {
        this.mMyItemClickListener = myItemClickListener
    }


}
