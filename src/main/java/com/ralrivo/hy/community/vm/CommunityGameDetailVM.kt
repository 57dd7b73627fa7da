/*
 * Loads the top and header sections of a game detail page for one region_id and publishes each
 * through its own MutableLiveData. Each call registers its request with addSubscription, so the
 * two sections load independently and in no fixed order. getHeader and refreshHeader call the same
 * endpoint and write the same headerData, differing only in the status type they post.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.CommunityGameDetailHeaderBean
import com.ralrivo.hy.base.model.CommunityGameDetailTopEntity
import com.ralrivo.hy.community.repository.CommunityModel
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse

class CommunityGameDetailVM : CommunityMainVM() {
    val topData = MutableLiveData<DataStatus<CommunityGameDetailTopEntity>>()
    val headerData = MutableLiveData<DataStatus<CommunityGameDetailHeaderBean>>()

    fun getTop(
        region_id: String?
    ) {
        addSubscription(
            CommunityModel.getCommunityGameDetailTop(region_id).subscribeWith(object : ApiResponse<DataEntity<CommunityGameDetailTopEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityGameDetailTopEntity>?) {
                    // A null response or null data leaves topData unchanged.
                    t?.data?.also {
                        topData.value = LoadSuccessStatus(it)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    topData.value = LoadFailStatus(throwable.msg)
                }
            })
        )
    }

    fun getHeader(
        region_id: String?
    ) {
        addSubscription(
            CommunityModel.getCommunityGameDetailHeader(region_id).subscribeWith(object : ApiResponse<DataEntity<CommunityGameDetailHeaderBean>>() {
                override fun onSuccess(t: DataEntity<CommunityGameDetailHeaderBean>?) {
                    // As with the top section, a response without data posts nothing.
                    t?.data?.also {
                        headerData.value = LoadSuccessStatus(it)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    headerData.value = LoadFailStatus(throwable.msg)
                }
            })
        )
    }

    /**
     * Posts RefreshSuccessStatus or RefreshFailStatus instead of the Load statuses, so an observer
     * of headerData can tell a refresh from the first load.
     */
    fun refreshHeader(
        region_id: String?
    ) {
        addSubscription(
            CommunityModel.getCommunityGameDetailHeader(region_id).subscribeWith(object : ApiResponse<DataEntity<CommunityGameDetailHeaderBean>>() {
                override fun onSuccess(t: DataEntity<CommunityGameDetailHeaderBean>?) {
                    t?.data?.also {
                        headerData.value = RefreshSuccessStatus(it)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    // The exception's message is dropped here, unlike in getHeader.
                    headerData.value = RefreshFailStatus()
                }
            })
        )
    }
}
