package com.ralrivo.hy.home.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel

/**
 * The game tabs of the Home tab: the user's favourite games, then the others.
 */
class HomeMainVM : BaseVm() {
    val mData = MutableLiveData<DataStatus<NavigationEntity>>()

    /** Loads the games of navigation [type]; the [keyword] filter is not sent (the Home tab passes ""). */
    fun getNavigation(type: Int, keyword: String) {
        val token = SPFactory.fixSp.getString("user_access_token", "") ?: ""
        addSubscription(MatchModel.getTournamentGames(token, type)
                .subscribeWith(object : ApiResponse<DataEntity<NavigationEntity>>() {
                    override fun onSuccess(t: DataEntity<NavigationEntity>?) {
                        t?.data?.let { mData.value = LoadSuccessStatus(it) } ?: run { mData.value = LoadFailStatus("") }
                    }

                    override fun onFail(throwable: ApiException) {
                        mData.value = LoadFailStatus(throwable.msg ?: "")
                    }
                }))
    }
}
