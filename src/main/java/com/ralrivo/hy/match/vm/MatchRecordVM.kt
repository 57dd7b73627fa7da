package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchRecordBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel

/**
 * My match records of one game (an empty game id: all games), paged by offset.
 */
class MatchRecordVM : BaseListVm() {
    val list = MutableLiveData<DataStatus<List<MatchRecordBean>>>()

    fun doInitLoad(gameId: String) = load(gameId, 0)

    fun doRefresh(gameId: String) = load(gameId, 1)

    fun doLoadMore(gameId: String) = load(gameId, 2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(gameId: String, mode: Int) = loadPage(mode, list) { limit, offset -> MatchModel.getMyMatchRecordList("Bearer ${SPFactory.getFixSp().getString("user_access_token", "")}", gameId, limit, offset) }
}
