/*
 * Loads a region's tools once per call and posts to toolsData, which the screen observes, either a
 * SuccessCase with the list or a FailCase with the error's message.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.CommunityToolsListBean
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase

/** A game's tools (links to data pages, calculators, ...). */
class CommunityToolsListVM : BaseVm() {
    val toolsData = MutableLiveData<DataCase<List<CommunityToolsListBean>>>()

    fun getCommunityTools(regionId: String?) {
        addSubscription(CommunityModel.getCommunityTools(regionId)
            .subscribeWith(object : ApiResponse<DataListEntity<CommunityToolsListBean>>() {
                override fun onSuccess(t: DataListEntity<CommunityToolsListBean>?) {
                    // The list is null when the body or its data is missing; unlike the publish
                    // tags, it is not replaced by an empty list.
                    toolsData.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    toolsData.value = FailCase(throwable.msg)
                }
            }))
    }
}
