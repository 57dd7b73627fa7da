/*
 * Connects an observable list of tournament process entries, passed in by the caller, to the
 * apply-info row layout through SimpleBindAdapter.
 */
package com.ralrivo.hy.tournament.adapter

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

class TournamentCRApplyInfoAdapter(data: ObservableList<TournamentProcessBean>) : SimpleBindAdapter<TournamentProcessBean>(R.layout.tournament_recycle_item_apply_info, data){

    override fun convert(helper: BindingViewHolder, item: TournamentProcessBean) {

    }
}
