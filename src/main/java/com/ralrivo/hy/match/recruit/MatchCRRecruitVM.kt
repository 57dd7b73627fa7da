/*
 * Holds the recruit list and runs all three load kinds through BaseListVm.loadPage.
 */
package com.ralrivo.hy.match.recruit

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchCRRecruitItemBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.main.repository.MatchModel

/**
 * 约球广场：部落招募列表，按 offset 分页
 */
class MatchCRRecruitVM : BaseListVm() {
    /**
     * Observed by MatchCRRecruitActivity for every load, refresh and page.
     */
    val list = MutableLiveData<DataStatus<List<MatchCRRecruitItemBean>>>()

    /**
     * Each of the three entry points below passes a mode to load; the limit and offset come from
     * loadPage.
     */
    override fun doInitData() = load(0)

    override fun doRefresh() = load(1)

    override fun doLoadMore() = load(2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(mode: Int) = loadPage(mode, list) { limit, offset -> MatchModel.getCRRecruitList(limit, offset) }
}
