/*
 * Hands the featured news request to BaseListVm.loadPage together with the mode and the list
 * LiveData; loadPage calls the lambda with limit and offset, and the lambda passes them to
 * CommunityModel.getChoiceNewsList.
 */
package com.ralrivo.hy.news.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.NewsListItemBean
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.DataStatus

/** The featured news, page by page. */
class NewsChoiceVM : BaseListVm() {
    val list = MutableLiveData<DataStatus<List<NewsListItemBean>>>()

    override fun doInitData() = load(0)
    override fun doRefresh() = load(1)
    override fun doLoadMore() = load(2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(mode: Int) = loadPage(mode, list) { limit, offset -> CommunityModel.getChoiceNewsList(limit, offset) }
}
