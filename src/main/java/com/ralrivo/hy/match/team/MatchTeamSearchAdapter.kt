/*
 * Shows search results in sections. Each Int item is a section type: 1 lists userEntity.user_info
 * and 2 lists userEntity.cr_info. Each section gets a nested RecyclerView with a new
 * MatchTeamSearchUserAdapter that shares mSelectCallback. setList only swaps the entity, so rows
 * show it only the next time they bind.
 */
package com.ralrivo.hy.match.team

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UserSearchInfoEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

class MatchTeamSearchAdapter(var mSelectCallback: OnSelectListener) : BaseAdapter<Int, BaseViewHolder>(R.layout.match_recycle_item_team_search) {
    /**
     * An empty default until setList is called.
     */
    private var userEntity = UserSearchInfoEntity()

    override fun convert(helper: BaseViewHolder, item: Int) {
        when (item) {
            1 -> {
                helper.setText(R.id.match_recycle_item_team_search_tv, "用户昵称")
                val recycle = helper.getView<RecyclerView>(R.id.match_recycle_item_team_search_recycle)
                // A fresh inner adapter and layout manager are made on every bind. false selects
                // the plain user style.
                val adapter = MatchTeamSearchUserAdapter(false, mSelectCallback)
                recycle.layoutManager = LinearLayoutManager(mContext)
                recycle.adapter = adapter
                adapter.setNewData(userEntity.user_info)
            }
            2 -> {
                helper.setText(R.id.match_recycle_item_team_search_tv, "皇室战争昵称")
                val recycle = helper.getView<RecyclerView>(R.id.match_recycle_item_team_search_recycle)
                val adapter = MatchTeamSearchUserAdapter(true, mSelectCallback)
                recycle.layoutManager = LinearLayoutManager(mContext)
                recycle.adapter = adapter
                adapter.setNewData(userEntity.cr_info)
            }
        }
    }

    fun setList(entity: UserSearchInfoEntity) {
        // There is no notify call here, so callers must refresh the rows themselves.
        userEntity = entity
    }

    fun setOnSelectListener(callback: OnSelectListener){
        // Only inner adapters created on later binds get the new callback; existing ones keep the
        // one they were given.
        this.mSelectCallback = callback
    }

    interface OnSelectListener{
        fun onItemSelected(item: UserSearchInfoEntity.UserInfoBean)
    }
}
