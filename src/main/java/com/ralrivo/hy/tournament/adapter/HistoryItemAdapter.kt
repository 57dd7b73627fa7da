/*
 * Shows search-history keywords from an observable list as rows. A tap on a row's keyword text or
 * on its delete icon goes to the one registered listener, together with that row's adapter
 * position.
 */
package com.ralrivo.hy.tournament.adapter

import android.view.View

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.SearchHistoryBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

class HistoryItemAdapter(data: ObservableList<SearchHistoryBean>) : SimpleBindAdapter<SearchHistoryBean>(R.layout.tournament_recycle_item_search, data) {

    /**
     * Stays null until setOnMyItemClickListener is called, and the safe calls below ignore any tap
     * made before then.
     */
    private var mMyItemClickListener: OnMyItemClickListener? = null

    interface OnMyItemClickListener {
        fun onItemClick(v: View, position: Int)
        fun onItemDelete(v: View, position: Int)
    }

    fun setOnMyItemClickListener(listener: OnMyItemClickListener) {
        this.mMyItemClickListener = listener
    }

    override fun convert(helper: BindingViewHolder, item: SearchHistoryBean) {
        helper!!.setText(R.id.tvSearchKey,item.keyword)
        helper.setOnClickListener(R.id.tvSearchKey, object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position is read when the tap happens, not when the row is bound, so it
                // follows rows that moved after binding.
                mMyItemClickListener?.onItemClick(view, helper.adapterPosition)
            }
        })
        helper.setOnClickListener(R.id.iv_delete, object : View.OnClickListener {
            override fun onClick(view: View) {
                mMyItemClickListener?.onItemDelete(view, helper.adapterPosition)
            }
        })
    }
}
